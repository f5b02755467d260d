/*
 * Sends a withdrawal request for an amount taken from the user's wallet. The button handler
 * checks, in order, that the amount is present, at least 300, and no more than the balance shown
 * on screen, before apicall POSTs the stored mobile number and the amount to the withdraw
 * endpoint. The balance text comes from constant.wallet when it is non-empty, which the
 * account-details screen sets before opening this one; otherwise it comes from the "wallet" extra.
 * A "success" value of "1" shows the server's message in a dialog whose callback closes the
 * screen; any other value shows that message as a toast.
 */
package com.alnero.android.NewActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.alnero.android.Helper.Api;
import com.alnero.android.Helper.DialogHelper;
import com.alnero.android.R;
import com.alnero.android.ViewDialog;
import com.alnero.android.constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ExistingWithdrawl extends AppCompatActivity {
    EditText amount;
    LinearLayout withdrawBtn;
    TextView balance;
    String url;
    SharedPreferences prefs;
    ViewDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_existing_withdrawl);
        prefs = getSharedPreferences(constant.prefs, Context.MODE_PRIVATE);
        url = constant.prefix+getString(R.string.withdraw);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        amount = findViewById(R.id.enter_amount_tb);
        withdrawBtn = findViewById(R.id.withdraw_money_btn);
        System.out.println("--- check  : "+prefs.getString("wallet", ""));

        withdrawBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (amount.getText().toString().isEmpty()){
                    amount.setError("Enter amount");
                }
                else if (Double.parseDouble(amount.getText().toString()) < 300){
                    // Example: "250" fails here, while "300" passes on to the balance check.
                    amount.setError("Minimum withdraw 300");
                }
                // An empty balance reads as 0.
                else if(Double.parseDouble("0"+balance.getText().toString().replace("₹",
                        "").replace(",","")) < Double.parseDouble(amount.getText().toString())){
                    // Currency sign and thousands commas are stripped before parsing; for example
                    // a balance of "₹1,250" becomes "01250", which is 1250, so an amount of 1300
                    // lands here.
                    amount.setError("Insufficient Balance");
                }
                else {
                    apicall();
                }
            }
        });

        // Found after the click listener is registered; the listener only reads balance when
        // clicked, by which time this has run.
        balance = findViewById(R.id.balance);

        // Text set in constant.wallet by the account-details screen wins over the intent extra.
        if (constant.wallet.isEmpty()){
            balance.setText(getIntent().getStringExtra("wallet"));
        }
        else {
            balance.setText(constant.wallet);
        }

        findViewById(R.id.refreshIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refresh only shows a toast; the balance is not re-read.
                Toast.makeText(ExistingWithdrawl.this,"Refreshing...",Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void apicall(){
        // A new dialog per request; the response and error paths both hide it.
        progressDialog = new ViewDialog(this);
        progressDialog.showDialog();

        RequestQueue requestQueue = Api.queue(this);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    progressDialog.hideDialog();
                    System.out.println("--with money : "+response);
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        // "success" is compared as the string "1"; the screen closes only from the
                        // dialog's callback, not right away.
                        if (jsonObject.getString("success").equals("1")){
                            DialogHelper.ShowDialog(ExistingWithdrawl.this, jsonObject.getString("msg"),
                                    ()->{
                                        finish();
                                    });
                        }
                        else {
                            // On failure the server's own "msg" is shown instead of a fixed text.
                            Toast.makeText(this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reached after the dialog was already hidden at the start of the response
                        // handler.
                        progressDialog.hideDialog();
                        Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    error.printStackTrace();
                    progressDialog.hideDialog();
                    Toast.makeText(ExistingWithdrawl.this,"Check your internet connection",Toast.LENGTH_SHORT).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // mobile falls back to null if it was never saved; amount is read when Volley
                // builds the request body.
                params.put("mobile", prefs.getString("mobile", null));
                params.put("amount", amount.getText().toString());
                System.out.println("--with money : "+params);
                return params;
            }
        };

        // A zero initial timeout becomes the connection's connect and read timeout, which the
        // platform treats as no limit.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }
}
