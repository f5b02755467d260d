/*
 * Posts the stored mobile number to the same markets endpoint as home and lists each market's name
 * and "result" value through adapter_result. The name, result and id of a market share one index
 * across the three lists. The response must be an object holding a "markets" array.
 */
package com.alnero.android;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.Helper.Api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The markets with their latest result. adapter_result passes this activity's "wallet" extra on
 * to a market's results.
 */
public class results extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        Map<String, String> params = new HashMap<>();
        params.put("mobile", getSharedPreferences(constant.prefs, Context.MODE_PRIVATE).getString("mobile", null));
        // Reuses the home endpoint; only the "result" field is extra here.
        Api.post(this, R.string.markets, params, null, response -> {
            ArrayList<String> name = new ArrayList<>(), result = new ArrayList<>(), market_id = new ArrayList<>();
            // A missing "markets" key or a missing field in any row throws JSONException, which
            // Api turns into an "Error" toast and no list.
            JSONArray markets = new JSONObject(response).getJSONArray("markets");
            for (int i = 0; i < markets.length(); i++) {
                JSONObject market = markets.getJSONObject(i);
                name.add(market.getString("name"));
                result.add(market.getString("result"));
                market_id.add(market.getString("id"));
            }
            RecyclerView recyclerView = findViewById(R.id.result_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The adapter is set once, with all rows; a failed request leaves the list empty.
            recyclerView.setAdapter(new adapter_result(this, name, result, market_id));
        });
    }
}
