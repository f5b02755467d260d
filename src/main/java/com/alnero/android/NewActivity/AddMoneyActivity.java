/*
 * Lets the user ask to deposit money into their wallet and hands off to an in-app web page for
 * payment. The amount field is checked for emptiness and a minimum of 100 before apicall POSTs the
 * stored mobile number and the amount to the payment endpoint. A response whose "status" is true
 * carries the payment page address and an order id, and both are passed to the webview activity.
 * SetFixdAmt fills a four-column grid of preset amounts whose adapter is given the amount field,
 * and it wires the banner image to open an external page. The balance label only shows the
 * "wallet" extra that the caller passed in.
 */
package com.alnero.android.NewActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.alnero.android.Adapter.FixdAmountAdapter;
import com.alnero.android.Helper.Api;
import com.alnero.android.R;
import com.alnero.android.ViewDialog;
import com.alnero.android.constant;
import com.alnero.android.webview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddMoneyActivity extends AppCompatActivity {

    SharedPreferences prefs;
    EditText amount;
    EditText tran;
    RadioGroup radioGroup;
    LinearLayout requestBtn;
    /**
     * Set by the radio group listener to the label of the checked button; stays empty until a
     * button is checked.
     */
    String paymentMode="";
    String url;
    ViewDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        prefs = getSharedPreferences(constant.prefs, Context.MODE_PRIVATE);
        // The endpoint is the shared constant.prefix followed by the path held in the payment
        // string resource.
        url = constant.prefix+getString(R.string.payment);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        amount = findViewById(R.id.enter_amount_add_tb);
        tran = findViewById(R.id.enter_id_tb);
        radioGroup = findViewById(R.id.radio_group);
        requestBtn = findViewById(R.id.request_money_btn);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int checked) {
                // checked is the id of the newly checked button, so looking it up on the activity
                // gives the button whose text becomes the mode.
                RadioButton currentRB= findViewById(checked);
                paymentMode=currentRB.getText().toString();
            }
        });

        requestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty check runs first so parseDouble never sees an empty string; for
                // example "99.5" gets the minimum-deposit toast, while "100" goes on to the
                // request.
                if (amount.getText().toString().isEmpty()){
                    amount.setError("Enter Amount");
                }
                else if (Double.parseDouble(amount.getText().toString())<100){
                    Toast.makeText(AddMoneyActivity.this,"Minimum 100 for deposit",Toast.LENGTH_SHORT).show();
                }
                else {
                    apicall();
                }
            }
        });

        TextView balance = findViewById(R.id.balance);
        // The balance is the caller's "wallet" extra as given; nothing on this screen fetches or
        // recalculates it.
        balance.setText(getIntent().getStringExtra("wallet"));

        findViewById(R.id.refreshIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh only shows a toast; it does not re-read the balance.
                Toast.makeText(AddMoneyActivity.this,"Refreshing...",Toast.LENGTH_SHORT).show();
            }
        });

        // Must run after amount is assigned, because the fixed-amount adapter is handed the amount
        // field.
        SetFixdAmt();
    }

    private void apicall(){
        // A new dialog is made for each request, and every response and error path hides it.
        progressDialog = new ViewDialog(this);
        progressDialog.showDialog();

        RequestQueue requestQueue = Api.queue(this);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // The dialog is hidden before parsing, so the extra hide in the JSON catch
                    // acts on a dialog that is already hidden.
                    progressDialog.hideDialog();
                    System.out.println("--add money : "+response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing or non-boolean "status" throws JSONException and ends in the
                        // "Error" toast rather than the else branch.
                        if (jsonObject.getBoolean("status")){
                            JSONObject resultobj = jsonObject.getJSONObject("results");
                            String paymentUrl = resultobj.getString("payment_url");
                            // order_id is read from the top-level object, not from "results" where
                            // payment_url lives.
                            String order_id = jsonObject.getString("order_id");
                            // The web page opens on top of this activity, which stays on the back
                            // stack so Back returns here.
                            Intent intent = new Intent(this,webview.class);
                            intent.putExtra("url",paymentUrl);
                            intent.putExtra("order_id",order_id);
                            startActivity(intent);
                        }
                        else {
                            Toast.makeText(AddMoneyActivity.this,"Error",Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.hideDialog();
                        Toast.makeText(AddMoneyActivity.this,"Error",Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    error.printStackTrace();
                    progressDialog.hideDialog();
                    Toast.makeText(AddMoneyActivity.this,"Check your internet connection",Toast.LENGTH_SHORT).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Volley builds the parameters when it sends the request, so the amount is
                // whatever the field holds at that moment; mobile falls back to null if it was
                // never saved.
                params.put("mobile", prefs.getString("mobile", null));
                params.put("amount", amount.getText().toString());
                System.out.println("--add money : "+params);
                return params;
            }
        };

        // A zero initial timeout is handed to the connection as its connect and read timeout,
        // which the platform connection treats as no limit.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }

    private void SetFixdAmt() {

        findViewById(R.id.banner_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The banner opens its page in whatever external app handles ACTION_VIEW for that
                // address.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://promo.example/"));
                startActivity(intent);
            }
        });

        RecyclerView recyclerView = findViewById(R.id.fxd_rate_list);
        ArrayList<String> arrayList = new ArrayList<>();
        // Eight preset amounts, kept as strings in ascending order; with four columns they lay out
        // as two rows of four.
        arrayList.add("100");
        arrayList.add("200");
        arrayList.add("500");
        arrayList.add("1000");
        arrayList.add("2000");
        arrayList.add("5000");
        arrayList.add("10000");
        arrayList.add("15000");

        // The adapter gets the activity's amount field, so amount must already be found before
        // this runs.
        FixdAmountAdapter fixdAmountAdapter = new FixdAmountAdapter(arrayList,AddMoneyActivity.this,amount);
        recyclerView.setLayoutManager(new GridLayoutManager(AddMoneyActivity.this,4));
        recyclerView.setAdapter(fixdAmountAdapter);
    }
}
