/*
 * Robolectric tests of SplashActivity. A normal launch shows a full-screen image and later hands
 * over to MainActivity, while a launch into a running task finishes in create with no content.
 * Permission results decide whether the splash goes on to the main screen. The hand-over happens
 * on the splash's own thread, so the tests poll the shadow's started activities in real time
 * instead of idling the looper.
 */
package com.sollaza.sdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The splash starts the next activity from its own thread after a real 3 s sleep. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        // Polls up to 100 times, 100 ms apart, about 10 s in all, which covers the 3 s sleep; it
        // returns null on timeout so that the caller's assertNotNull reports it.
        for (int i = 0; i < 100; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void launchShowsSplashFullScreenThenMainActivity() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof ImageView);
        // The window's FLAG_FULLSCREEN bit must be set.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After starting MainActivity, the splash finishes itself as well.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void launchIntoRunningTaskFinishesAtOnce() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        // Must be set before create, because that is where the check happens.
        shadowOf(controller.get()).setIsTaskRoot(false);
        Activity splash = controller.create().get();
        assertTrue(splash.isFinishing());
        // Create returns before any content view is added.
        assertEquals(0, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void permissionsGrantedGoOnToMainScreen() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        Activity splash = controller.create().get();
        // A splash that waits for permissions stays open, with no launch of its own under way.
        shadowOf(splash).resetIsFinishing();
        // Request code 1024 with every permission granted must give a toast and then the start of
        // MainActivity from the splash's thread.
        splash.onRequestPermissionsResult(1024, new String[] {"android.permission.READ_PHONE_STATE"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("应用权限齐全", ShadowToast.getTextOfLatestToast());
        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void permissionDeniedStays() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class);
        shadowOf(controller.get()).setIsTaskRoot(false);
        Activity splash = controller.create().get();
        // One denied permission among granted ones must give no toast.
        splash.onRequestPermissionsResult(1024,
                new String[] {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, ShadowToast.shownToastCount());
        // The full-screen flag stays clear.
        assertFalse((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
