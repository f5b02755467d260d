/*
 * Walks a first run from the splash to home and prints each screen's visible text to standard
 * output. After 3 s of looper time the splash has moved on to sign-up because no number is stored.
 * The number is then typed and submitted, and once sign-up finishes, the home screen it started is
 * printed. print walks the view tree depth first.
 */
package com.alnero.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The README's start: launches the app from splash in Robolectric against the stand-in backend,
 * signs up on the screen it reaches and prints the home screen. Not a test; run it with
 * mvn -B -q test -Dtest=Start.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(splash.class).setup().get();
        // Exactly 3 s; SplashTest shows the hand-over happens between 2.9 s and 3.1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity screen = next(splash);
        print(screen);

        ((EditText) screen.findViewById(R.id.mobile)).setText(MOBILE);
        System.out.println("Entered " + MOBILE + ", tapped Sign up");
        screen.findViewById(R.id.signup_btn).performClick();
        await(screen::isFinishing);
        Activity home = next(screen);
        rows(home, R.id.market_list);
        print(home);
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Only visible TextViews print, which includes EditText and Button since they extend
        // TextView. A hidden ViewGroup is still walked, because visibility is checked only for
        // text views.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            TextView text = (TextView) view;
            // A view with no id (View.NO_ID is -1) gets an empty name, since getResourceEntryName
            // throws for an id with no resource.
            System.out.println("  " + view.getClass().getSimpleName() + " "
                    + (view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "")
                    + ": " + text.getText() + (text.getHint() != null ? " [" + text.getHint() + "]" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
