/*
 * Drives the markets' results, one market's results by date, and the transaction history through
 * Robolectric, each starting from a signed-up user on the home screen. marketResults is the shared
 * path: from home through the Results button and the first market row to that market's results
 * screen, which the first two tests then inspect. The history test makes a bid, a withdrawal and a
 * settled payment through the backend before opening the history, so the three rows, their order
 * and the final wallet all follow from those calls.
 */
package com.alnero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.NewActivity.GameResultActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J7-J9: the markets' results, one market's results by date, and the wallet history. */
public class ResultsTest extends AppTest {

    /**
     * Finds the view by id and reads its text; a missing id gives a NullPointerException, and a
     * non-text view gives a ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private GameResultActivity marketResults() throws Exception {
        signedUp();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        rows(home, R.id.market_list);
        home.findViewById(R.id.results).performClick();
        // The activity started by the Results button is taken as type results; each market row
        // shows patti and number of its latest date joined by a dash, so Kolkata Day's last entry
        // 236 and 1 reads "236-1".
        results list = next(home);
        assertEquals(2, rows(list, R.id.result_list));
        assertEquals("236-1", text(row(list, R.id.result_list, 0), R.id.result));
        // Tapping the first market row starts that market's own results screen, which next
        // returns.
        row(list, R.id.result_list, 0).performClick();
        return next(list);
    }

    @Test
    public void resultsOpenTheMarketsResults() throws Exception {
        GameResultActivity market = marketResults();
        assertEquals("Kolkata_Day", market.getIntent().getStringExtra("name"));
        assertEquals("1", market.getIntent().getStringExtra("market_id"));
        assertEquals("500", text(market.getWindow().getDecorView(), R.id.balance));
    }

    @Test
    public void singlepattiShowsTheNumberAsPointAndRefreshReloads() throws Exception {
        GameResultActivity market = marketResults();
        // Per date, the singlepatti entry puts the backend's single "number" (1) under gr_point
        // and its "patti_number" (236) under gr_number.
        assertEquals(2, rows(market, R.id.game_results_rv));
        View date = row(market, R.id.game_results_rv, 1);
        assertEquals("2026-12-17", text(date, R.id.gr_date));
        RecyclerView results = date.findViewById(R.id.gr_rv);
        assertEquals("1", text(results.getChildAt(0), R.id.gr_point));
        assertEquals("236", text(results.getChildAt(0), R.id.gr_number));

        // The adapter is kept so the wait below ends only once refresh has set a new adapter
        // instance; reusing the old one would never end it.
        RecyclerView.Adapter<?> before = ((RecyclerView) market.findViewById(R.id.game_results_rv)).getAdapter();
        market.findViewById(R.id.refreshIcon).performClick();
        assertEquals("Refreshing...", ShadowToast.getTextOfLatestToast());
        await(() -> ((RecyclerView) market.findViewById(R.id.game_results_rv)).getAdapter() != before);
    }

    @Test
    public void historyListsNewestFirstColouredByRemark() throws Exception {
        // The wallet goes 500 − 10 (bid) − 100 (withdraw) + 200 (settled payment) = 590, as
        // checked at the end. Entries are added at the front of the history, so the rows read
        // deposit, withdraw, bid.
        post("bet", "mobile=" + MOBILE + "&market=1&baji=11&game=single&number=5&amount=10");
        post("withdraw", "mobile=" + MOBILE + "&amount=100");
        backend.settle(new JSONObject(post("payment", "mobile=" + MOBILE + "&amount=200")).getString("order_id"), "Success");
        // The posts send MOBILE directly; the stored number is needed only once the screens start.
        signedUp();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.history).performClick();
        transactions history = next(home);
        assertEquals(3, rows(history, R.id.transaction_list));

        View deposit = row(history, R.id.transaction_list, 0);
        // The test expects display remarks ("Deposit", "Withdraw pending") that differ from the
        // stored "Deposite" and "Withdraw_pending".
        assertEquals("Deposit", text(deposit, R.id.remark));
        assertEquals(Color.parseColor("#23972B"), ((TextView) deposit.findViewById(R.id.remark)).getCurrentTextColor());
        assertEquals("⇩", text(deposit, R.id.point_tv));
        View pending = row(history, R.id.transaction_list, 1);
        assertEquals("Withdraw pending", text(pending, R.id.remark));
        assertEquals(Color.parseColor("#673AB7"), ((TextView) pending.findViewById(R.id.amount)).getCurrentTextColor());
        assertEquals("⇧", text(pending, R.id.point_tv));
        // The bid row shows its game name in point_tv, where the other two rows show an arrow.
        assertEquals("single", text(row(history, R.id.transaction_list, 2), R.id.point_tv));
        assertEquals(590, backend.wallet(MOBILE));
    }
}
