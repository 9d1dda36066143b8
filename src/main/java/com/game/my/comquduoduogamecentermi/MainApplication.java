/*
 * Initialises the Mimo ad SDK with the app ID, key and token when the application process starts,
 * before any activity requests ad workers.
 */
package com.game.my.comquduoduogamecentermi;

import android.app.Application;

import com.miui.zeus.mimo.sdk.MimoSdk;

public class MainApplication extends Application {

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";
    private static final String APP_TOKEN = "YOUR_APP_TOKEN";
    @Override
    public void onCreate() {
        super.onCreate();
        MimoSdk.init(this, APP_ID, APP_KEY, APP_TOKEN);
    }
}
