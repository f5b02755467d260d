/*
 * Posts the stored mobile number to the transactions endpoint and shows the returned rows through
 * adaptertransaction. The response is a top-level array; each row's date, remark, amount, market,
 * game and type go into six parallel lists at the same index, so the display order is the array
 * order.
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
 * The wallet history in the order the backend gives it.
 */
public class transactions extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        Map<String, String> params = new HashMap<>();
        params.put("mobile", getSharedPreferences(constant.prefs, Context.MODE_PRIVATE).getString("mobile", null));
        Api.post(this, R.string.transactions, params, null, response -> {
            ArrayList<String> date = new ArrayList<>(), remark = new ArrayList<>(), amount = new ArrayList<>(),
                    market = new ArrayList<>(), game = new ArrayList<>(), type = new ArrayList<>();
            // The response must be a bare array; an object here throws JSONException, shown by Api
            // as an "Error" toast.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                // org.json's getString throws on a missing key, so every row needs all six fields
                // or the whole list is dropped.
                JSONObject row = jsonArray.getJSONObject(i);
                date.add(row.getString("date"));
                remark.add(row.getString("remark"));
                amount.add(row.getString("amount"));
                market.add(row.getString("market"));
                game.add(row.getString("game"));
                type.add(row.getString("type"));
            }
            RecyclerView recyclerView = findViewById(R.id.transaction_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Set once with all rows after parsing; nothing is shown if parsing failed partway.
            recyclerView.setAdapter(new adaptertransaction(this, date, remark, amount, market, game, type));
        });
    }
}
