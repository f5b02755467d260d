package com.alnero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.NewActivity.BajiActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.Backend;

/**
 * Test helpers: the app talks to a fresh stand-in backend, and screens are followed through the
 * intents the app itself starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String MOBILE = "9000000001";
    Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = new Backend();
        constant.prefix = backend.prefix();
        constant.status_url = backend.statusUrl();
        constant.wallet = "";
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Stores MOBILE as the signed-up number. */
    static void signedUp() {
        RuntimeEnvironment.getApplication().getSharedPreferences(constant.prefs, Context.MODE_PRIVATE)
                .edit().putString("mobile", MOBILE).commit();
    }

    /** Posts a form to the stand-in as the app would, for rows that other screens make. */
    String post(String endpoint, String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(backend.prefix() + endpoint).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Signs up, then plays the first market from home: its bajis, the first open. */
    static BajiActivity bajis() throws Exception {
        signedUp();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        rows(home, R.id.market_list);
        row(home, R.id.market_list, 0).findViewById(R.id.play_btn).performClick();
        BajiActivity bajis = next(home);
        assertEquals(2, rows(bajis, R.id.baji_list));
        return bajis;
    }

    /** Runs the main looper until done holds, as the answers of the backend arrive. */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the list's adapter, lays the list out and returns its row count. */
    static int rows(Activity activity, int list) throws InterruptedException {
        RecyclerView recyclerView = activity.findViewById(list);
        await(() -> recyclerView.getAdapter() != null);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 5000);
        return recyclerView.getAdapter().getItemCount();
    }

    static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).getChildAt(position);
    }

    /** Creates, starts and resumes the activity that from started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        Class<? extends Activity> screen =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return (T) Robolectric.buildActivity(screen, intent).setup().get();
    }
}
