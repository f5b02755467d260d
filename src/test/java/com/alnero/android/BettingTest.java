/*
 * Drives the bid slip through the real screens: sign up, home, the first market's bajis, the first
 * open baji, the first game. Then it checks adding and removing bids, the per-bid and total
 * limits, and placing bids against the backend's wallet for MOBILE, which starts at 500. Each test
 * starts with a fresh backend from AppTest.
 */
package com.alnero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alnero.android.Activity.GameSelectActivity;
import com.alnero.android.NewActivity.BajiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J6: the bid slip of an open baji, its limits and the backend's refusal. */
public class BettingTest extends AppTest {

    /**
     * Follows the app's own intents from the baji list to the slip, so the extras and NewConst
     * values are the ones the screens really set.
     */
    private betting slip() throws Exception {
        BajiActivity bajis = bajis();
        row(bajis, R.id.baji_list, 0).findViewById(R.id.layout).performClick();
        GameSelectActivity games = next(bajis);
        ((ListView) games.findViewById(R.id.game_list)).performItemClick(null, 0, 0);
        betting slip = next(games);
        assertEquals("single", slip.getIntent().getStringExtra("game"));
        return slip;
    }

    /**
     * Fills both fields and taps add, exactly as a user would, so the slip's own checks run.
     */
    private static void add(betting slip, String number, String amount) {
        ((EditText) slip.findViewById(R.id.number_et)).setText(number);
        ((EditText) slip.findViewById(R.id.amount_et)).setText(amount);
        slip.findViewById(R.id.add_bid).performClick();
    }

    /**
     * Returns the error if one is set, else the text, so one helper reads both validation errors
     * and the total label.
     */
    private static String text(betting slip, int id) {
        TextView view = slip.findViewById(id);
        return view.getError() != null ? view.getError().toString() : view.getText().toString();
    }

    @Test
    public void removedBidIsLeftOutAndTheRestIsPlaced() throws Exception {
        betting slip = slip();
        add(slip, "3", "10");
        rows(slip, R.id.bet_list);
        assertEquals(View.VISIBLE, slip.findViewById(R.id.bid_now).getVisibility());
        row(slip, R.id.bet_list, 0).findViewById(R.id.bid_remove_btn).performClick();
        assertEquals(View.GONE, slip.findViewById(R.id.bid_now).getVisibility());

        add(slip, "5", "100");
        add(slip, "7", "50");
        assertEquals(2, rows(slip, R.id.bet_list));
        // Both bids lie within 10..10000, so both are added and the label sums them.
        assertEquals("Total: 150", text(slip, R.id.total));
        row(slip, R.id.bet_list, 0).findViewById(R.id.bid_remove_btn).performClick();
        assertEquals(1, rows(slip, R.id.bet_list));
        assertEquals("Total: 50", text(slip, R.id.total));
        assertEquals(View.VISIBLE, slip.findViewById(R.id.bid_now).getVisibility());

        slip.findViewById(R.id.bid_now).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The wallet drops from 500 to 450 because only the remaining bid of 50 was placed.
        assertEquals(450, backend.wallet(MOBILE));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(slip::isFinishing);
    }

    @Test
    public void bidsOutsideTheLimitsAreRefused() throws Exception {
        betting slip = slip();
        add(slip, "", "100");
        assertEquals("Enter number", text(slip, R.id.number_et));
        add(slip, "5", "9");
        assertEquals("Amount 10 to 10000", text(slip, R.id.amount_et));
        add(slip, "5", "10001");
        assertEquals("Amount 10 to 10000", text(slip, R.id.amount_et));
        // Beyond int range, yet still refused with the same message rather than a crash.
        add(slip, "5", "99999999999");
        assertEquals("Amount 10 to 10000", text(slip, R.id.amount_et));
        // Each 6000 passes the per-bid limit, but together they make 12000, over the total limit
        // of 10000.
        add(slip, "5", "6000");
        add(slip, "6", "6000");
        rows(slip, R.id.bet_list);
        slip.findViewById(R.id.bid_now).performClick();
        assertEquals("Total bid 10 to 10000", ShadowToast.getTextOfLatestToast());
        assertEquals(500, backend.wallet(MOBILE));
    }

    @Test
    public void totalOverTheWalletIsRefused() throws Exception {
        betting slip = slip();
        add(slip, "5", "600");
        rows(slip, R.id.bet_list);
        slip.findViewById(R.id.bid_now).performClick();
        await(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(slip.isFinishing());
        assertEquals(500, backend.wallet(MOBILE));
    }
}
