/*
 * Hosts the Unity player and drives three Mimo ad workers (splash, banner and interstitial)
 * through public methods that each hand their work to the UI thread with runOnUiThread. Each ad
 * follows a request-then-use order: a request method builds the worker, and a container where
 * needed, and stores it in a field. Later show, load and stop calls read that field. The splash
 * flow also shares mSplashAdContainer with dispatchKeyEvent, which blocks Back while the splash is
 * up. When the splash is dismissed or fails, it calls GoToHall so the Unity object GameMgr can
 * continue, and onDestroy recycles whichever workers exist.
 */
package com.game.my.comquduoduogamecentermi;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.xiaomi.ad.common.pojo.AdType;

public class AppActivity extends UnityPlayerActivity {

    private static final String SPLASH_ID = "YOUR_SPLASH_POSITION_ID";//启动广告posID
    private static final String POSITION_ID = "YOUR_INTERSTITIAL_POSITION_ID";//插屏广告posID
    private static final String BANNER_POS_ID = "YOUR_BANNER_POSITION_ID";//横幅广告posID
    /**
     * Message codes read by mHandler; each one maps to a request method.
     */
    private static final int MSG_SHOW_SPLASH_AD = 113;
    private static final int MSG_SHOW_BANNER_AD = 114;
    /**
     * Set by requestSplaghAd and read by showSplaghAd, dispatchKeyEvent and the splash listener,
     * so the last container created is the one they all act on.
     */
    private ViewGroup mSplashAdContainer;


    public static String SPLASHTAG = "splash";
    public static String BANNERTAG = "banner";
    public static String INTERTAG = "inter";

    /**
     * Each worker stays null until its request method has run on the UI thread; the show, load and
     * stop methods read these fields.
     */
    IAdWorker mBannerAd;
    IAdWorker mInterAd;
    IAdWorker mSplashAd;

    /**
     * Set in onCreate to the current instance; the Runnables pass it as the Context to FrameLayout
     * and AdWorkerFactory.
     */
    static AppActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 由于支持6.0(API level 23)的动态权限申请功能，在执行关键操作需要获取相应权限，否则功能不可使用。
        // SDK支持READ_PHONE_STATE， WRITE_EXTERNAL_STORAGE, INTERNET，游戏可以根据自身的需求添加其他权限。
        activity = this;
        // Runtime permission checks apply only from API 23; older versions grant manifest
        // permissions at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this,
                    Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                // If any one of the three is missing, all three are requested together with
                // request code 0.
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.INTERNET,
                }, 0);
            }
        }
    }

    /**
     * Does nothing until requestSplaghAd has set mSplashAd. Both methods post to the UI thread, so
     * calling requestSplaghAd first lets its Runnable run before this one. Making the container
     * visible before loadAndShow also turns on Back blocking in dispatchKeyEvent.
     */
    public void showSplaghAd() throws Exception {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mSplashAd != null) {
                        mSplashAdContainer.setVisibility(View.VISIBLE);
                        mSplashAd.loadAndShow(SPLASH_ID);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends an empty argument to the GoToHall method of the Unity GameObject named GameMgr; the
     * splash listener calls it once the splash ends either way.
     */
    public void GoToHall() {
        UnityPlayer.UnitySendMessage("GameMgr", "GoToHall", "");
    }

    /**
     * Each call adds another full-screen container on top of the Unity view. While it is visible,
     * dispatchKeyEvent swallows Back; it is hidden when the splash is dismissed or fails.
     */
    public void requestSplaghAd() throws Exception {
        // 设置开屏广告容器
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // FILL_PARENT is the older name for MATCH_PARENT, so the container covers the
                // whole content area.
                FrameLayout layoutSplash = new FrameLayout(activity);
                FrameLayout.LayoutParams splashLayoutParams = new FrameLayout.LayoutParams
                        (FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);

                // addContentView layers the container over the existing Unity content rather than
                // replacing it.
                addContentView(layoutSplash, splashLayoutParams);
                // Stored before the worker is built so the listener callbacks and the catch block
                // below can hide this container.
                mSplashAdContainer = layoutSplash;

                try {
                    mSplashAd = AdWorkerFactory.getAdWorker(activity, mSplashAdContainer, new MimoAdListener() {
                        @Override
                        public void onAdPresent() {
                            Log.d(SPLASHTAG, "onAdPresent");
                        }

                        @Override
                        public void onAdClick() {
                            Log.d(SPLASHTAG, "onAdClick");
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.d(SPLASHTAG, "onAdDismissed");
                            // Hiding the container re-enables Back and uncovers the game before
                            // control moves to the hall.
                            mSplashAdContainer.setVisibility(View.GONE);
                            GoToHall();
                        }

                        @Override
                        public void onAdFailed(String s) {
                            Log.e(SPLASHTAG, "ad fail message : " + s);
                            // A failed splash takes the same exit as a dismissed one, so the game
                            // goes on without waiting for an ad.
                            mSplashAdContainer.setVisibility(View.GONE);
                            GoToHall();
                        }

                        @Override
                        public void onAdLoaded(int i) {
                        }

                        @Override
                        public void onStimulateSuccess() {
                        }
                    }, AdType.AD_SPLASH);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the worker cannot be created, the container is hidden so Back is not
                    // blocked, but GoToHall is not sent on this path.
                    mSplashAdContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    public void stopSplaghAd() throws Exception {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mSplashAd != null) {
                        // Only the worker is released here; the container's visibility is left as
                        // it is.
                        mSplashAd.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Back is consumed by returning true only while the splash container exists and is
        // visible; other keys, and Back at any other time, go to the normal dispatch.
        if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mSplashAdContainer != null && mSplashAdContainer.getVisibility() == View.VISIBLE) {
                return true;
            } else {
                return super.dispatchKeyEvent(e);
            }
        } else {
            return super.dispatchKeyEvent(e);
        }
    }

    public void requestBannerAd() throws Exception {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FrameLayout layout = new FrameLayout(activity);
                // Unlike the splash container, this one wraps its content and is placed by gravity
                // instead of filling the screen.
                FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                bannerLayoutParams.gravity = Gravity.BOTTOM|Gravity.CENTER;

                addContentView(layout, bannerLayoutParams);

                try {
                    mBannerAd = AdWorkerFactory.getAdWorker(activity, layout, new MimoAdListener() {
                        @Override
                        public void onAdPresent() {
                            Log.e(BANNERTAG, "onAdPresent");
                        }

                        @Override
                        public void onAdClick() {
                            Log.e(BANNERTAG, "onAdClick");
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.e(BANNERTAG, "onAdDismissed");
                        }

                        @Override
                        public void onAdFailed(String s) {
                            Log.e(BANNERTAG, "onAdFailed");
                        }

                        @Override
                        public void onAdLoaded(int i) {
                            Log.e(BANNERTAG, "onAdLoaded");
                            try {
                                // Called from the load callback, so the banner is shown as soon as
                                // its content has loaded.
                                mBannerAd.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onStimulateSuccess() {
                        }
                    }, AdType.AD_BANNER);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Expects requestBannerAd to have set mBannerAd; any exception from loadAndShow is caught and
     * not logged.
     */
    public void showBannerAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mBannerAd.loadAndShow(BANNER_POS_ID);
                } catch (Exception e) {

                }
            }
        });
    }

    public void stopBannerAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mBannerAd.recycle();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        try {
            // Workers that were never requested are null and are skipped.
            super.onDestroy();
            if (mBannerAd != null) {
                mBannerAd.recycle();
            }
            if (mInterAd != null) {
                mInterAd.recycle();
            }
            if (mSplashAd != null) {
                mSplashAd.recycle();
            }
        } catch (Exception e) {
        }
    }


    private int countInter=1;
    public void requestInterAd() throws Exception {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    // The interstitial attaches to the window's decor view, the root of the whole
                    // window, so no container is added for it.
                    mInterAd = AdWorkerFactory.getAdWorker(activity, (ViewGroup)getWindow().getDecorView(), new MimoAdListener() {
                        @Override
                        public void onAdPresent() {
                            Log.e(INTERTAG, "onAdPresent");
                        }

                        @Override
                        public void onAdClick() {
                            Log.e(INTERTAG, "onAdClick");
                        }

                        @Override
                        public void onAdDismissed() {
                            Log.e(INTERTAG, "onAdDismissed");
                            try {
                                // Reloading on dismissal prepares the next interstitial, so a
                                // later showInterAd can display it without another loadInterAd
                                // call.
                                mInterAd.load(POSITION_ID);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onAdFailed(String s) {
                            Log.e(INTERTAG, "onAdFailed");
                        }

                        @Override
                        public void onAdLoaded(int i) {
                            Log.e(INTERTAG, "ad  ");
                        }

                        @Override
                        public void onStimulateSuccess() {

                        }

                    }, AdType.AD_INTERSTITIAL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void loadInterAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // load fetches the interstitial without displaying it; showInterAd displays it
                    // later, and both need requestInterAd to have run first.
                    mInterAd.load(POSITION_ID);
                } catch (Exception e) {

                }
            }
        });

    }

    public void showInterAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    mInterAd.show();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity. It turns
     * MSG_SHOW_SPLASH_AD and MSG_SHOW_BANNER_AD into requestSplaghAd and requestBannerAd calls and
     * ignores other codes.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_SPLASH_AD:
                    try {
                        requestSplaghAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_SHOW_BANNER_AD:
                    try {
                        requestBannerAd();
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }

        }

    };

}
