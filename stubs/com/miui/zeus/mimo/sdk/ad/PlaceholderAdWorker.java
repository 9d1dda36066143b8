// Stand-in for the ad SDK, which is not served: a worker whose ad is a solid placeholder block with
// the ad type's word on it. A tap on it clicks and dismisses the ad.
package com.miui.zeus.mimo.sdk.ad;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

class PlaceholderAdWorker implements IAdWorker {

    private final ViewGroup mContainer;
    private final MimoAdListener mListener;
    private final AdType mType;
    private boolean mLoaded;
    private View mPlaceholder;

    PlaceholderAdWorker(ViewGroup container, MimoAdListener listener, AdType type) {
        mContainer = container;
        mListener = listener;
        mType = type;
    }

    @Override
    public void load(String positionId) {
        if (mContainer.getContext().checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            mListener.onAdFailed("READ_PHONE_STATE is not granted");
            return;
        }
        mLoaded = true;
        mListener.onAdLoaded(1);
    }

    /** Shows a loaded ad once; the next show needs another load. */
    @Override
    public void show() {
        if (!mLoaded || mPlaceholder != null) {
            return;
        }
        mLoaded = false;
        TextView view = new TextView(mContainer.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        switch (mType) {
            case AD_SPLASH:
                view.setText("Splash");
                view.setBackgroundColor(0xFF1565C0);
                break;
            case AD_BANNER:
                view.setText("Banner");
                view.setBackgroundColor(0xFF2E7D32);
                float density = view.getResources().getDisplayMetrics().density;
                width = Math.round(320 * density);
                height = Math.round(50 * density);
                break;
            default:
                view.setText("Interstitial");
                view.setBackgroundColor(0xFFB71C1C);
                break;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onAdClick();
                removePlaceholder();
                mListener.onAdDismissed();
            }
        });
        mPlaceholder = view;
        mContainer.addView(view, new ViewGroup.LayoutParams(width, height));
        mListener.onAdPresent();
    }

    @Override
    public void loadAndShow(String positionId) {
        load(positionId);
        show();
    }

    @Override
    public void recycle() {
        removePlaceholder();
        mLoaded = false;
    }

    private void removePlaceholder() {
        if (mPlaceholder != null) {
            mContainer.removeView(mPlaceholder);
            mPlaceholder = null;
        }
    }
}
