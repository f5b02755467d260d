/*
 * Home screen: posts the stored mobile number to the markets endpoint, shows the returned wallet
 * and fills the market list from the "markets" array. The wallet is kept in NewConst.wallet, which
 * each of the four buttons reads when tapped and passes on as the "wallet" extra.
 * MarketAdapterHome gets the names and ids as parallel lists; the tests show its play button
 * starting the next screen with the id, name and wallet.
 */
package com.alnero.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.Adapter.MarketAdapterHome;
import com.alnero.android.Helper.Api;
import com.alnero.android.Helper.NewConst;
import com.alnero.android.NewActivity.AddMoneyActivity;
import com.alnero.android.NewActivity.WidthdrawActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home: the wallet, the markets and the wallet screens. Each button passes the wallet on as the
 * "wallet" extra.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Listeners are set before the request, but the wallet is read only on click, so a tap
        // before the response arrives passes whatever NewConst.wallet held before.
        open(R.id.add_money, AddMoneyActivity.class);
        open(R.id.withdraw, WidthdrawActivity.class);
        open(R.id.results, results.class);
        open(R.id.history, transactions.class);

        Map<String, String> params = new HashMap<>();
        // Null if no number is stored, as before signup; the request is still sent.
        params.put("mobile", getSharedPreferences(constant.prefs, Context.MODE_PRIVATE).getString("mobile", null));
        Api.post(this, R.string.markets, params, null, response -> {
            JSONObject jsonObject = new JSONObject(response);
            // Stored statically so the button listeners, and later screens, see the latest balance
            // (the tests expect "500" here).
            NewConst.wallet = jsonObject.getString("wallet");
            ((TextView) findViewById(R.id.balance)).setText(NewConst.wallet);

            ArrayList<String> name = new ArrayList<>();
            ArrayList<String> market_id = new ArrayList<>();
            JSONArray markets = jsonObject.getJSONArray("markets");
            // name and market_id are filled in step, so index i of each describes the same market.
            for (int i = 0; i < markets.length(); i++) {
                name.add(markets.getJSONObject(i).getString("name"));
                market_id.add(markets.getJSONObject(i).getString("id"));
            }
            RecyclerView recyclerView = findViewById(R.id.market_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(new MarketAdapterHome(this, name, market_id));
        });
    }

    /**
     * Wires button to start screen, adding the wallet as read at tap time.
     */
    private void open(int button, Class<?> screen) {
        findViewById(button).setOnClickListener(v ->
                startActivity(new Intent(this, screen).putExtra("wallet", NewConst.wallet)));
    }
}
