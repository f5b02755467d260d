/*
 * Walks home, the market's baji list and the game screen of an open baji against a fresh backend
 * that has two markets, a 500 wallet and two bajis on the first market. The tests check the extras
 * and the static NewConst values each screen passes on, the time list reached from the game
 * screen, and that a closed baji only toasts.
 */
package com.alnero.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.Activity.GameSelectActivity;
import com.alnero.android.Activity.TimeSelectActivity;
import com.alnero.android.Helper.NewConst;
import com.alnero.android.NewActivity.BajiActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** J3-J5: home lists the markets, a market its bajis, an open baji its games and time. */
public class MarketsTest extends AppTest {

    @Test
    public void homeShowsWalletAndMarkets() throws Exception {
        signedUp();
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, rows(home, R.id.market_list));
        assertEquals("500", ((TextView) home.findViewById(R.id.balance)).getText().toString());
        assertEquals("Kolkata Night", ((TextView) row(home, R.id.market_list, 1).findViewById(R.id.name)).getText());
        row(home, R.id.market_list, 1).findViewById(R.id.play_btn).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals("2", play.getStringExtra("id"));
        assertEquals("Kolkata Night", play.getStringExtra("name"));
        assertEquals("500", play.getStringExtra("wallet"));
    }

    @Test
    public void openBajiSetsTheBidAndOpensGames() throws Exception {
        BajiActivity bajis = bajis();
        row(bajis, R.id.baji_list, 0).findViewById(R.id.layout).performClick();
        assertEquals("1", NewConst.market_id);
        assertEquals("11", NewConst.baji_id);
        assertEquals("Baji 1", NewConst.baji);
        assertEquals("Kolkata Day", NewConst.gameName);
        GameSelectActivity games = next(bajis);
        assertEquals("500", games.getIntent().getStringExtra("wallet"));
        assertEquals(5, ((ListView) games.findViewById(R.id.game_list)).getCount());

        games.findViewById(R.id.time_btn).performClick();
        TimeSelectActivity times = next(games);
        RecyclerView timeList = times.findViewById(R.id.time_list);
        assertEquals(1, rows(times, R.id.time_list));
        // The time list holds the single time of the baji; its row is the platform TextView, so it
        // can be cast directly.
        assertEquals("10:00 AM", ((TextView) timeList.getChildAt(0)).getText());
        times.findViewById(R.id.backTimeActivity).performClick();
        assertTrue(times.isFinishing());
    }

    @Test
    public void closedBajiOnlyToasts() throws Exception {
        BajiActivity bajis = bajis();
        row(bajis, R.id.baji_list, 1).findViewById(R.id.layout).performClick();
        assertEquals("Market is closed for betting", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bajis).getNextStartedActivity());
    }
}
