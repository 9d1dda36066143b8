// Stand-in for the ad SDK, which is not served: init keeps the application context, and the SDK is
// ready for that application only.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {

    private static Context sApplication;

    public static void init(Context context, String appId, String appKey, String appToken) {
        sApplication = context.getApplicationContext();
    }

    public static boolean isSdkReady(Context context) {
        return sApplication != null && sApplication == context.getApplicationContext();
    }
}
