/*
 * Robolectric tests of MainActivity, driven the way Unity drives it: methods are looked up by name
 * through reflection, and then the main looper is drained so that posted work runs. Each test gets
 * a freshly set-up activity, with the static player and mute flag cleared beforehand. The stubbed
 * SDKs' log lines and the latest toast show what the activity passed on. Music checks read the
 * shadow state of MainActivity.mp, and tear-down destroys the activity unless the test already
 * did.
 */
package com.sollaza.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.sollaza.adsdk.platform.ASCAdPlatform;
import com.sollaza.sdk.ProductQueryResult;
import com.sollaza.sdk.platform.ASCInitListener;
import com.sollaza.sdk.platform.ASCPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Kept so tests can drive further lifecycle steps (pause, stop, restart, destroy) on the same
     * activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Registered before setup, so any player the activity creates finds media info that
        // prepares at once.
        AppLauncher.hostMediaPlayer();
        // Both are static and outlive a test, so a player or mute left by an earlier test would
        // change this one's result.
        MainActivity.mp = null;
        FloatPopupItem.sound = false;
        // setup runs create, start, postCreate, resume and visible, so SDK init and login have
        // already happened when a test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Skips tests that have already destroyed the activity themselves.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Unity calls the activity's methods by name, public or not. */
    private Object call(String name, Object... args) throws Exception {
        // Declared methods include private ones. Matching is by name and argument count only, so
        // the first method found wins between overloads with the same count.
        for (Method method : MainActivity.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                // Needed before invoking private or package-private methods from outside the
                // class.
                method.setAccessible(true);
                Object result = method.invoke(activity, args);
                // Runs whatever the call posted to the main looper, so its effects are visible to
                // the asserts that follow.
                shadowOf(Looper.getMainLooper()).idle();
                return result;
            }
        }
        // Also thrown on a count mismatch; for example, call("showElect") with no argument finds
        // nothing.
        throw new NoSuchMethodException(name);
    }

    /**
     * Compares the whole message against each entry logged under that tag; a substring does not
     * count.
     */
    private static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Playing means the current player loops and its shadow is in STARTED.
     */
    private static void assertPlaying() {
        assertTrue(MainActivity.mp.isLooping());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MainActivity.mp).getState());
    }

    /**
     * Released means the player is no longer the current one and its shadow reached END, the state
     * after MediaPlayer.release.
     */
    private static void assertReleased(MediaPlayer player) {
        assertNotSame(player, MainActivity.mp);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void startInitsSdkAndLogsIn() {
        // Setup must have registered this activity both as the singleton and as Util's context,
        // and the toast comes from the init success that the ASCPlatform stub reports.
        assertSame(activity, MainActivity.GetInstance());
        assertSame(activity, Util.getContext());
        assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
        assertTrue(logged("ASCSDK", "the login test url is http://localhost:8080/login"));
    }

    @Test
    public void launchIntoRunningTaskFinishesAtOnce() throws Exception {
        call("start_music");
        FloatPopup popup = FloatPopup.getInstance();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class);
        // Must be set before create, because that is where the activity checks it.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        // The second launch must finish during create without replacing the instance, stopping
        // music, rebuilding the popup or triggering the SDK's onDestroy callback.
        assertTrue(second.get().isFinishing());
        assertSame(activity, MainActivity.GetInstance());
        second.destroy();
        assertPlaying();
        assertSame(popup, FloatPopup.getInstance());
        assertFalse(logged("ASCSDK", "game onDestroy callback called."));
    }

    @Test
    public void sdkResultsReachTheUser() {
        ASCInitListener listener = ASCPlatform.getInstance().getListener();
        // Drives the listener the activity registered with codes other than success: 2 for init, 5
        // for login, 33 for pay, and 34, which gets the catch-all pay text.
        listener.onInitResult(2, "");
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        listener.onLoginResult(5, null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        listener.onPayResult(33, "");
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        listener.onPayResult(34, "");
        assertEquals("未知错误", ShadowToast.getTextOfLatestToast());
        listener.onProductQueryResult(new ArrayList<ProductQueryResult>());
        assertEquals("商品查询成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void musicLoopsUntilStopped() throws Exception {
        call("start_music");
        MediaPlayer first = MainActivity.mp;
        assertPlaying();
        // Each play releases the previous player before starting a new looping one; stop releases
        // the player and clears mp.
        call("play");
        assertReleased(first);
        assertPlaying();
        MediaPlayer second = MainActivity.mp;
        call("stop");
        assertReleased(second);
        assertNull(MainActivity.mp);
    }

    @Test
    public void resumeRestartsMusicUnlessMuted() throws Exception {
        call("start_music");
        MediaPlayer player = MainActivity.mp;
        // Stopping the activity must release the player and clear mp.
        controller.pause().stop();
        assertReleased(player);
        assertNull(MainActivity.mp);
        controller.restart().resume();
        // Advances the looper 3 ms so that work posted with a short delay on resume can run before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3));
        assertPlaying();

        // With the mute flag set, the same stop-and-resume cycle must leave no player.
        FloatPopupItem.sound = true;
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3));
        assertNull(MainActivity.mp);
    }

    @Test
    public void popupSwitchesMusicAndIsReleased() throws Exception {
        // Taken before set_unity, so the end of the test can prove that destroy dropped this
        // singleton.
        FloatPopup popup = FloatPopup.getInstance();
        call("set_unity");
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        call("start_music");
        MediaPlayer player = MainActivity.mp;
        // The content view is the FloatPopupItem built on the first show.
        FloatPopupItem item = (FloatPopupItem) window.getContentView();
        item.performClick();
        assertTrue(FloatPopupItem.sound);
        assertReleased(player);
        assertNull(MainActivity.mp);
        item.performClick();
        assertFalse(FloatPopupItem.sound);
        assertPlaying();
        call("close_unity");
        assertFalse(window.isShowing());

        // Destroy must reach ASCSDK.onDestroy, which calls the game listener, and
        // FloatPopup.release, the only code that clears the instance, so getInstance then builds a
        // new popup.
        controller.pause().stop().destroy();
        assertTrue(logged("ASCSDK", "game onDestroy callback called."));
        assertNotSame(popup, FloatPopup.getInstance());
    }

    @Test
    public void adsReachTheAdSdk() throws Exception {
        call("showBanner");
        call("hideBanner");
        call("showInters");
        call("showSplash");
        call("showElect", "top");
        call("showElectGif", 1f, 2f);
        call("hideElectGif");
        call("showFeed", 3f, 4f);
        call("hideFeed");
        for (String shown : new String[] {"showBanner", "hideBanner", "showInters", "showSplash", "showElect top",
                "showElectGif 1.0,2.0", "hideElectGif", "showFeed 3.0,4.0", "hideFeed"}) {
            // Float arguments print as 1.0 and 2.0 through string concatenation in the stub, so
            // the expected texts carry a decimal point.
            assertTrue(shown, logged("ASCAdSDK", shown));
        }
        // These are true only because the stub's initAdSdk set every flag.
        assertEquals(true, call("getElectFlag"));
        assertEquals(true, call("getFeedFlag"));
        assertEquals(true, call("hasVideoAds"));
    }

    @Test
    public void adsNotReadyAreNotShown() throws Exception {
        // The flags are plain stub fields; clearing them makes those ads not ready, and the
        // activity must then skip them.
        ASCAdPlatform.getInstance().intersFlag = false;
        ASCAdPlatform.getInstance().splashFlag = false;
        call("showInters");
        call("showSplash");
        assertFalse(logged("ASCAdSDK", "showInters"));
        assertFalse(logged("ASCAdSDK", "showSplash"));
    }

    @Test
    public void videoRewardGoesToUnity() throws Exception {
        // The stub's video completes with "1" straight away, and the activity forwards the reward
        // to the named Unity object.
        call("showVideo", "Main Camera");
        assertTrue(logged("Unity", "UnitySendMessage Main Camera.RewardedVideoCompleted()"));
        // A "0" result yields the same toast text as a failed init.
        ASCAdPlatform.getInstance().getListener().onVideoResult("0");
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoNotReadyToasts() throws Exception {
        // With no video ready, the user gets a toast and the SDK's showVideo is never reached.
        ASCAdPlatform.getInstance().videoFlag = false;
        call("showVideo", "Main Camera");
        assertEquals("暂无视频广告，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(logged("ASCAdSDK", "showVideo"));
    }

    @Test
    public void backKeyAsksToExitAndOkayKeepsPlaying() {
        // Back opens the game's own dialog directly, because the stub's exitSDK calls onGameExit
        // at once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
        assertEquals("一会再玩", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        // The positive button must close the dialog without finishing the activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void volumeKeysMoveMusicStream() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Starts at 5, so one step up and one step down read 6 and then 5.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Other keys are reported as handled too.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void exchangeGiftGoesToSdk() throws Exception {
        call("exchangeGift");
        // The activity sends the code "0", which the stub logs.
        assertTrue(logged("ASCSDK", "exchangeGift 0"));
    }

    @Test
    public void resultsIntentsAndPermissionsReachSdk() {
        activity.onActivityResult(7, 8, null);
        activity.onNewIntent(new Intent("x"));
        activity.onRequestPermissionsResult(9, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The stub formats each forwarded call: a null Intent prints as null and arrays go through
        // Arrays.toString.
        assertTrue(logged("ASCSDK", "onActivityResult 7 8 null"));
        assertTrue(logged("ASCSDK", "onNewIntent Intent { act=x }"));
        assertTrue(logged("ASCSDK", "onRequestPermissionResult 9 [p] [0]"));
        // These two lines come from the lifecycle that setup ran, not from the calls above.
        assertTrue(logged("ASCSDK", "sdk onStart"));
        assertTrue(logged("ASCSDK", "sdk onResume"));
    }

    @Test
    public void toastShowsText() throws Exception {
        call("Toast", "你好");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
    }
}
