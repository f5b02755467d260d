/*
 * Checks the splash's timing and routing on the main looper's clock: nothing has started at 2.9 s,
 * and 0.2 s later the splash is finishing. By then it has started sign-up, or home when signedUp()
 * ran first.
 */
package com.alnero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** J1: after its 3 s the splash routes by the stored mobile number and finishes. */
public class SplashTest extends AppTest {

    private Intent routeAfterSplash() {
        ActivityController<splash> controller = Robolectric.buildActivity(splash.class).setup();
        // idleFor advances Robolectric's clock; 2900 ms plus 200 ms brackets a 3 s delay from both
        // sides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(controller.get().isFinishing());
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void newUserGoesToSignup() {
        assertEquals(signup.class.getName(), routeAfterSplash().getComponent().getClassName());
    }

    @Test
    public void registeredUserGoesHome() {
        signedUp();
        assertEquals(MainActivity.class.getName(), routeAfterSplash().getComponent().getClassName());
    }
}
