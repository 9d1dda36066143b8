/*
 * Robolectric tests that launch AppActivity through GameExample's helpers, call its ad methods as
 * the game's scripts would, and check what they leave behind. The evidence is the containers added
 * to the content frame, the views added to the window's decor view, the Unity-tagged log lines and
 * how Back is handled. Each test grants permissions, or not, before or after launch. That timing
 * matters because PlaceholderAdWorker.load checks READ_PHONE_STATE at the time it runs. A request
 * must come before its show or stop, or there is no worker to act on.
 */
package com.game.my.comquduoduogamecentermi;

import static com.game.my.comquduoduogamecentermi.GameExample.grantPermissions;
import static com.game.my.comquduoduogamecentermi.GameExample.lastContainer;
import static com.game.my.comquduoduogamecentermi.GameExample.launch;
import static com.game.my.comquduoduogamecentermi.GameExample.pressBack;
import static com.game.my.comquduoduogamecentermi.GameExample.tapAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Gives the content frame (android.R.id.content), where each ad request is expected to add one
     * container; lastContainer reads its last child.
     */
    private static ViewGroup content(AppActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /**
     * Gives the window's top view; the interstitial tests count its children because that ad is
     * expected to go over the whole window rather than into the content frame.
     */
    private static ViewGroup decor(AppActivity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Counts Unity-tagged log lines equal to line exactly; UnityPlayer.UnitySendMessage logs as
     * Object.Method("arg"), so a call with an empty argument logs GameMgr.GoToHall("").
     */
    private static int unityMessages(String line) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            count += item.msg.equals(line) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void startAsksForThePermissionsAndStartsTheSdk() throws Exception {
        // No permissions are granted, so the activity is expected to request them itself at start.
        AppActivity activity = launch().get();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        // Compared as sets, so the order of the requested permissions does not matter, but a
        // missing or extra one fails.
        assertEquals(new HashSet<>(Arrays.asList(GameExample.PERMISSIONS)),
                new HashSet<>(Arrays.asList(request.requestedPermissions)));
        // AdWorkerFactory throws unless MimoSdk.init ran for this application, so a non-null
        // worker shows the SDK was started.
        activity.requestBannerAd();
        assertNotNull(activity.mBannerAd);
    }

    @Test
    public void splashShowsFullScreenAndItsDismissalGoesToTheHall() throws Exception {
        grantPermissions();
        AppActivity activity = launch().get();

        activity.requestSplaghAd();
        activity.showSplaghAd();
        ViewGroup container = lastContainer(activity);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        assertEquals(1, container.getChildCount());

        // The tap runs the placeholder's listener: onAdClick, removal of the placeholder, then
        // onAdDismissed; the dismissal is expected to send exactly one GoToHall message and hide
        // the container.
        tapAd(container);
        assertEquals(0, container.getChildCount());
        assertEquals(1, unityMessages("GameMgr.GoToHall(\"\")"));
        assertEquals(View.GONE, container.getVisibility());

        // PlaceholderAdWorker.show adds nothing unless a load came after the last show, so one
        // child here means showSplaghAd loads again and makes the container visible again.
        activity.showSplaghAd();
        assertEquals(1, container.getChildCount());
        assertEquals(View.VISIBLE, container.getVisibility());
        activity.stopSplaghAd();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void backIsSwallowedOnlyWhileTheSplashContainerIsVisible() throws Exception {
        AppActivity withSplash = launch().get();
        withSplash.requestSplaghAd();
        // pressBack is true only if both the down and the up event were consumed; the splash
        // container is visible after the request, so Back is swallowed and the activity keeps
        // running.
        assertTrue(pressBack(withSplash));
        assertFalse(withSplash.isFinishing());
        // Granted only now, after the request; the tap below still needs a placeholder, so the
        // phone-state check must pass by the time of the show.
        grantPermissions();
        withSplash.showSplaghAd();
        tapAd(lastContainer(withSplash));
        // After the dismissal the container is GONE, so Back goes on to the plain Activity, which
        // finishes.
        pressBack(withSplash);
        assertTrue(withSplash.isFinishing());

        // A second activity that never requested a splash has no container to swallow Back.
        AppActivity withoutSplash = launch().get();
        pressBack(withoutSplash);
        assertTrue(withoutSplash.isFinishing());
    }

    @Test
    public void bannerShowsOnceAtTheBottomCentreUntilStopped() throws Exception {
        grantPermissions();
        AppActivity activity = launch().get();

        activity.requestBannerAd();
        activity.showBannerAd();
        ViewGroup container = lastContainer(activity);
        // The banner's container sits at bottom centre, while the placeholder inside it is 320 by
        // 50 dp scaled by density, e.g. 640 by 100 pixels at density 2.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER,
                ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
        assertEquals(1, container.getChildCount());

        activity.stopBannerAd();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void interstitialCoversTheWindowAndIsLoadedAgainAfterDismissal() throws Exception {
        grantPermissions();
        AppActivity activity = launch().get();
        // Baseline taken after setup, so only the views the interstitial adds are counted.
        int before = decor(activity).getChildCount();

        activity.requestInterAd();
        activity.loadInterAd();
        activity.showInterAd();
        assertEquals(before + 1, decor(activity).getChildCount());

        // tapAd clicks the decor's last child, the view the show added; afterwards the count is
        // expected back at the baseline.
        tapAd(decor(activity));
        assertEquals(before, decor(activity).getChildCount());
        // No loadInterAd call comes first, and the worker needs a fresh load before every show, so
        // a view appears only if the activity loaded again after the dismissal.
        activity.showInterAd();
        assertEquals(before + 1, decor(activity).getChildCount());
    }

    @Test
    public void handlerRequestsTheSplashAndTheBannerAndIgnoresOtherCodes() throws Exception {
        AppActivity activity = launch().get();
        int before = content(activity).getChildCount();

        activity.mHandler.sendEmptyMessage(1);
        // Messages go through the main looper's queue; idle() runs them so the handler has acted
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, content(activity).getChildCount());

        // Code 113 is expected to request only the splash, and 114 only the banner; each request
        // adds one container, hence before + 2.
        activity.mHandler.sendEmptyMessage(113);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.mSplashAd);
        assertNull(activity.mBannerAd);

        activity.mHandler.sendEmptyMessage(114);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.mBannerAd);
        assertEquals(before + 2, content(activity).getChildCount());
    }

    @Test
    public void destroyRecyclesTheWorkersAndNeedsNone() throws Exception {
        grantPermissions();
        ActivityController<AppActivity> controller = launch();
        AppActivity activity = controller.get();
        int before = decor(activity).getChildCount();
        activity.requestSplaghAd();
        activity.showSplaghAd();
        ViewGroup splash = lastContainer(activity);
        activity.requestBannerAd();
        activity.showBannerAd();
        ViewGroup banner = lastContainer(activity);
        activity.requestInterAd();
        activity.loadInterAd();
        activity.showInterAd();

        // Destroy is expected to recycle all three workers; recycle removes each placeholder and
        // clears its loaded flag, which empties both containers and the decor's extra view.
        controller.pause().stop().destroy();
        assertEquals(0, splash.getChildCount());
        assertEquals(0, banner.getChildCount());
        assertEquals(before, decor(activity).getChildCount());

        // An activity that never requested an ad must also be destroyed without error, so destroy
        // has to cope with workers that are null.
        launch().pause().stop().destroy();
    }

    @Test
    public void grantedPermissionsAreNotAskedAgain() throws Exception {
        grantPermissions();
        AppActivity activity = launch().get();

        // With all three permissions granted before launch, Robolectric records no request and
        // gives null.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void adCallsBeforeTheirRequestShowNothing() throws Exception {
        grantPermissions();
        AppActivity activity = launch().get();
        int contentBefore = content(activity).getChildCount();
        int decorBefore = decor(activity).getChildCount();

        // No request was made, so there are no workers; each call must do nothing and add no view
        // anywhere.
        activity.showSplaghAd();
        activity.stopSplaghAd();
        activity.showBannerAd();
        activity.stopBannerAd();
        activity.loadInterAd();
        activity.showInterAd();
        assertEquals(contentBefore, content(activity).getChildCount());
        assertEquals(decorBefore, decor(activity).getChildCount());
    }

    @Test
    @Config(application = Application.class)
    public void withoutTheSdkTheSplashContainerHidesAndBackPassesOn() throws Exception {
        AppActivity activity = launch().get();

        activity.requestSplaghAd();
        // The container is still added but hidden, so Back reaches the Activity and finishes it.
        assertEquals(View.GONE, lastContainer(activity).getVisibility());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutPhoneStateTheSplashFailsToTheHallAndNoBannerShows() throws Exception {
        // Every permission except READ_PHONE_STATE, so each placeholder load reports onAdFailed
        // and sets nothing loaded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET);
        AppActivity activity = launch().get();

        activity.requestSplaghAd();
        activity.showSplaghAd();
        // The failed load adds no placeholder; the failure is expected to hide the container and
        // send one GoToHall, as a dismissal does.
        assertEquals(0, lastContainer(activity).getChildCount());
        assertEquals(View.GONE, lastContainer(activity).getVisibility());
        assertEquals(1, unityMessages("GameMgr.GoToHall(\"\")"));
        activity.requestBannerAd();
        activity.showBannerAd();
        // The banner fails the same way, so its container stays empty.
        assertEquals(0, lastContainer(activity).getChildCount());
    }
}
