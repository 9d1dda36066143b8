/*
 * Shared helpers for AppActivityTest, plus a play test that walks one whole session in order and
 * prints the log to standard output. The helpers launch the activity from the manifest, grant
 * permissions, find the last container, tap an ad and press Back. The container and tap helpers
 * both work on last children, so they depend on the most recent request or show having added the
 * newest view.
 */
package com.game.my.comquduoduogamecentermi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does the Unity game's part and no more. Android launches the manifest's launcher
 * activity, the player grants the permissions, and the game's scripts call the ad methods.
 * Run with: mvn -q test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * READ_PHONE_STATE in this set is the permission PlaceholderAdWorker.load checks;
     * AppActivityTest expects the activity to request exactly these at start.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET};

    /** Launches the manifest's launcher activity, as Android does when the player starts the app. */
    @SuppressWarnings("unchecked")
    static ActivityController<AppActivity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher is read from the manifest, so changing the launcher activity changes what
        // every test runs; with no launch intent this throws NullPointerException, and with an
        // unknown class ClassNotFoundException.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<AppActivity> launcher = (Class<AppActivity>) Class.forName(intent.getComponent().getClassName());
        // setup() drives the activity through create, start, resume and becoming visible, so a
        // returned activity is already running.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted on the application, so later permission checks pass even for an activity
        // launched before this call.
        shadowOf(app).grantPermissions(PERMISSIONS);
    }

    /** The container that the last ad request added over the Unity view. */
    static ViewGroup lastContainer(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // With no children, getChildAt(-1) gives null and so does this method.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /** Taps the placeholder that the ad SDK shows last in the container. */
    static void tapAd(ViewGroup container) {
        // On an empty container the child is null and performClick throws NullPointerException.
        container.getChildAt(container.getChildCount() - 1).performClick();
    }

    static boolean pressBack(AppActivity activity) {
        // Both events are always dispatched, even when the down event is not consumed, so the
        // activity sees a full press.
        boolean down = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        boolean up = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return down && up;
    }

    @Test
    public void play() throws Exception {
        // Routes every log line, including the Unity messages, to standard output so a run shows
        // the session.
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> controller = launch();
        AppActivity activity = controller.get();
        // Granted after launch, so the start-up permission request still happens but the later
        // loads pass the phone-state check.
        grantPermissions();

        activity.requestSplaghAd();
        activity.showSplaghAd();
        System.out.println("Back while the splash shows, consumed: " + pressBack(activity));
        tapAd(lastContainer(activity));

        activity.requestBannerAd();
        activity.showBannerAd();

        activity.requestInterAd();
        activity.loadInterAd();
        activity.showInterAd();
        // The interstitial is the decor's last child; tapping it dismisses it.
        tapAd((ViewGroup) activity.getWindow().getDecorView());

        activity.stopBannerAd();
        controller.pause().stop().destroy();
    }
}
