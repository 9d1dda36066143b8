// Stand-in for the ad SDK, which is not served: hands out placeholder workers once the SDK is ready.
package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class AdWorkerFactory {

    public static IAdWorker getAdWorker(Context context, ViewGroup container, MimoAdListener listener,
            AdType type) throws Exception {
        if (!MimoSdk.isSdkReady(context)) {
            throw new IllegalStateException("MimoSdk.init has not run for this application");
        }
        return new PlaceholderAdWorker(container, listener, type);
    }
}
