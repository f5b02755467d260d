/*
 * Posts the market id from the "id" extra to the bajis endpoint and lists the returned bajis
 * through MarketAdapterNew. The response is a top-level JSON array; each object's name, is_open,
 * time and id go into parallel lists, together with the market name from the "name" extra repeated
 * once per row. Whether a baji can be opened is decided in the adapter from is_open, as the tests
 * show an open and a closed row behaving differently.
 */
package com.alnero.android.NewActivity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.Adapter.MarketAdapterNew;
import com.alnero.android.Helper.Api;
import com.alnero.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The bajis of the market given by the "id" and "name" extras. MarketAdapterNew reads the "id"
 * and "wallet" extras of this activity when an open baji is tapped.
 */
public class BajiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baji);
        findViewById(R.id.back).setOnClickListener(v -> finish());

        Map<String, String> params = new HashMap<>();
        params.put("market", getIntent().getStringExtra("id"));
        Api.post(this, R.string.bajis, params, null, response -> {
            ArrayList<String> name = new ArrayList<>(), is_open = new ArrayList<>(), time = new ArrayList<>(),
                    baji = new ArrayList<>(), market = new ArrayList<>();
            // Unlike the markets endpoint, this answer is a bare array, not an object with a named
            // array.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                name.add(jsonObject.getString("name"));
                // Kept as the backend's string; the adapter interprets it.
                is_open.add(jsonObject.getString("is_open"));
                time.add(jsonObject.getString("time"));
                baji.add(jsonObject.getString("id"));
                // Repeated per row so the market list has the same length and indexing as the
                // other four.
                market.add(getIntent().getStringExtra("name"));
            }
            RecyclerView recyclerView = findViewById(R.id.baji_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // The lists are handed over complete, after the loop, so the adapter sees all rows at
            // once.
            recyclerView.setAdapter(new MarketAdapterNew(this, name, is_open, time, baji, market));
        });
    }
}
