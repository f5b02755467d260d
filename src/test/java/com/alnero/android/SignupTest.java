/*
 * Checks the sign-up screen: a filled-in number is saved under "mobile" in the app's preferences
 * and leads to home with both markets listed, while an empty field gets an error and starts
 * nothing.
 */
package com.alnero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J2: sign up stores the number and opens home; an empty number is refused on the field. */
public class SignupTest extends AppTest {

    @Test
    public void signUpStoresMobileAndOpensHome() throws Exception {
        signup screen = Robolectric.buildActivity(signup.class).setup().get();
        ((EditText) screen.findViewById(R.id.mobile)).setText(MOBILE);
        screen.findViewById(R.id.signup_btn).performClick();
        // Sign-up completes asynchronously, so preferences are read only after the screen has
        // finished.
        await(screen::isFinishing);
        assertEquals(MOBILE, screen.getSharedPreferences(constant.prefs, Context.MODE_PRIVATE).getString("mobile", null));
        MainActivity home = next(screen);
        assertEquals(2, rows(home, R.id.market_list));
    }

    @Test
    public void emptyMobileIsRefused() {
        signup screen = Robolectric.buildActivity(signup.class).setup().get();
        screen.findViewById(R.id.signup_btn).performClick();
        assertEquals("Enter Mobile Number", ((EditText) screen.findViewById(R.id.mobile)).getError().toString());
        // Because no activity was started, the refusal must happen before any navigation.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
