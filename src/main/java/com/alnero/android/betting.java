/*
 * Bid slip: each added bid appends a number and an integer amount to two parallel lists shown by
 * adapterbetting, and the total label is recomputed from the amounts after every change. Bid now
 * checks the slip total against min_total..max_total, then posts the mobile, market and baji ids
 * from NewConst, the game, and the numbers and amounts as comma-joined lists. On a success of "1"
 * the backend message is shown in a dialog whose OK finishes the slip; otherwise the message is
 * toasted and the slip stays open.
 */
package com.alnero.android;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.Helper.Api;
import com.alnero.android.Helper.DialogHelper;
import com.alnero.android.Helper.NewConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The bid slip of the game in the "game" extra, on the market and baji that NewConst holds. Each
 * bid's amount must lie within min_single..max_single, and the slip's total within
 * min_total..max_total.
 */
public class betting extends AppCompatActivity {
    /**
     * number.get(i) and amount.get(i) describe the same bid; both lists are shared with the
     * adapter, which removes rows from them.
     */
    final ArrayList<String> number = new ArrayList<>();
    /**
     * Holds whole-number strings only, which sum() relies on when it parses them with
     * Integer.parseInt.
     */
    final ArrayList<String> amount = new ArrayList<>();
    TextView total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_betting);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.balance)).setText(getIntent().getStringExtra("wallet"));

        EditText numberEt = findViewById(R.id.number_et);
        EditText amountEt = findViewById(R.id.amount_et);
        TextView bidNow = findViewById(R.id.bid_now);
        total = findViewById(R.id.total);
        // The adapter gets the lists, the bid button and showTotal so that a removal can update
        // the total and the button; the tests show bid_now hidden once the last bid is removed.
        adapterbetting adapter = new adapterbetting(this, number, amount, bidNow, this::showTotal);
        RecyclerView betList = findViewById(R.id.bet_list);
        betList.setLayoutManager(new LinearLayoutManager(this));
        betList.setAdapter(adapter);

        findViewById(R.id.add_bid).setOnClickListener(v -> {
            String bid = amountEt.getText().toString();
            // An empty amount counts as 0 and falls to the range check; parsing as double means an
            // entry like 99999999999 does not overflow and is refused by the max_single test.
            double value = bid.isEmpty() ? 0 : Double.parseDouble(bid);
            if (numberEt.getText().toString().isEmpty()) {
                numberEt.setError("Enter number");
            } else if (value < constant.min_single || value > constant.max_single) {
                amountEt.setError("Amount " + constant.min_single + " to " + constant.max_single);
            } else {
                number.add(numberEt.getText().toString());
                // The cast drops any fraction after the check: 10.7 passes min_single 10 and is
                // stored as "10".
                amount.add(String.valueOf((int) value));
                adapter.notifyDataSetChanged();
                showTotal();
                numberEt.setText("");
                amountEt.setText("");
            }
        });

        bidNow.setOnClickListener(v -> {
            // Checked on the total, not per bid: two bids of 6000 each pass max_single 10000 but
            // total 12000 and are refused; an empty slip sums to 0 and is refused whenever
            // min_total is above 0.
            if (sum() < constant.min_total || sum() > constant.max_total) {
                Toast.makeText(this, "Total bid " + constant.min_total + " to " + constant.max_total, Toast.LENGTH_SHORT).show();
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", getSharedPreferences(constant.prefs, Context.MODE_PRIVATE).getString("mobile", null));
            params.put("market", NewConst.market_id);
            params.put("baji", NewConst.baji_id);
            params.put("game", getIntent().getStringExtra("game"));
            // Both joins keep list order, so the backend pairs the ith number with the ith amount.
            params.put("number", TextUtils.join(",", number));
            params.put("amount", TextUtils.join(",", amount));
            Api.post(this, R.string.bet, params, new ViewDialog(this), response -> {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("success").equals("1")) {
                    // finish runs only after OK, so the message stays visible until the user
                    // dismisses it.
                    DialogHelper.ShowDialog(this, jsonObject.getString("msg"), this::finish);
                } else {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    /**
     * Recomputed from the strings on each call rather than kept as a running total, so removals by
     * the adapter need no extra bookkeeping.
     */
    private int sum() {
        int sum = 0;
        for (String bid : amount) {
            sum += Integer.parseInt(bid);
        }
        return sum;
    }

    private void showTotal() {
        total.setText("Total: " + sum());
    }
}
