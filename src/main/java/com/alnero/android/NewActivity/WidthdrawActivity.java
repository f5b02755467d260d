/*
 * Collects and saves the payout account a user wants withdrawals sent to, then moves on to the
 * withdrawal screen. Saved account fields are pre-filled from shared preferences. SetWithdraw's
 * spinner picks the payout type and shows either the bank fields or the single mobile field in
 * upi_layout. The button handler checks the fields for the chosen type, then apicall POSTs every
 * field with the type to the save_user_account endpoint. When "success" is "1", the fields are
 * written back to preferences, and the dialog's callback copies the shown balance into
 * constant.wallet before opening ExistingWithdrawl and closing this screen.
 */
package com.alnero.android.NewActivity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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

public class WidthdrawActivity extends AppCompatActivity {

    SharedPreferences prefs;
    EditText acNO,name,ifsc,withMobile;
    LinearLayout withdrawBtn;
    TextView balance;
    ViewDialog progressDialog;
    /**
     * type is assigned only by the spinner listener: empty for the first position, otherwise the
     * chosen payout label.
     */
    String type,withdraw_mobile,url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widthdraw);
        prefs = getSharedPreferences(constant.prefs, Context.MODE_PRIVATE);
        // The endpoint is constant.prefix followed by the path held in the save_user_account
        // string resource.
        url = constant.prefix+getString(R.string.save_user_account);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        acNO=findViewById(R.id.account_no);
        name=findViewById(R.id.account_holder_name);
        ifsc=findViewById(R.id.ifsc_code);
        withMobile=findViewById(R.id.with_mobile);
        // A stored value equal to the text "null" is treated like a missing one, so the field is
        // left blank instead of showing the word.
        if (prefs.getString("account_no","") != null && !prefs.getString("account_no","").equals("null")){
            acNO.setText(prefs.getString("account_no",""));
        }
        else {
            acNO.setText("");
        }
        if (prefs.getString("account_holder","") != null && !prefs.getString("account_holder","").equals("null")){
            name.setText(prefs.getString("account_holder",""));
        }
        else {
            name.setText("");
        }

        if (prefs.getString("account_ifsc","") != null && !prefs.getString("account_ifsc","").equals("null")){
            ifsc.setText(prefs.getString("account_ifsc",""));
        }
        else {
            ifsc.setText("");
        }
        // The withdraw mobile has no "null"-text check and is shown exactly as stored.
        withMobile.setText(prefs.getString("withdraw_mobile",""));

        withdrawBtn = findViewById(R.id.withdraw_money_btn);

        withdrawBtn.setOnClickListener(view -> {
            // An empty type means the spinner is on its first position, so no request is sent.
            if (type.isEmpty()){
                Toast.makeText(this,"Select a payment method",Toast.LENGTH_SHORT).show();
            }
            else {
                // Bank needs account number, holder name and IFSC, checked in that order with only
                // the first missing one flagged; every other type needs only the mobile field.
                if (type.equalsIgnoreCase("Bank")){
                    if (acNO.getText().toString().isEmpty()){
                        acNO.setError("Enter Transaction ID");
                    }
                    else if (name.getText().toString().isEmpty()){
                        name.setError("Enter Name");
                    }
                    else if (ifsc.getText().toString().isEmpty()){
                        ifsc.setError("Enter IFSC");
                    }
                    else {
                        apicall();
                    }
                }
                else {
                    if (withMobile.getText().toString().isEmpty()){
                        withMobile.setError("Enter Mobile Number");
                    }
                    else {
                        apicall();
                    }
                }
            }
        });

        findViewById(R.id.refreshIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(WidthdrawActivity.this,"Refreshing...",Toast.LENGTH_SHORT).show();
                // Refresh re-runs the withdraw button's handler, so it validates and submits again
                // when the fields are complete.
                withdrawBtn.performClick();
            }
        });

        balance = findViewById(R.id.balance);
        // The balance is the caller's "wallet" extra; the success callback later copies this text
        // into constant.wallet.
        balance.setText(getIntent().getStringExtra("wallet"));

        // Registers the spinner listener that sets type and switches the visible layout; the
        // button handler depends on type.
        SetWithdraw();

    }

    private void apicall(){
        progressDialog = new ViewDialog(this);
        progressDialog.showDialog();
        RequestQueue requestQueue = Api.queue(this);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    progressDialog.hideDialog();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        System.out.println("--with money : "+jsonObject);
                        // Any other "success" value only hides the progress dialog, with no
                        // message shown.
                        if (jsonObject.getString("success").equals("1")){
                            DialogHelper.ShowDialog(WidthdrawActivity.this,
                                    jsonObject.getString("msg"),
                                    ()->{
                                        // ExistingWithdrawl reads constant.wallet first, so
                                        // copying the balance text here carries it to that screen
                                        // without an intent extra.
                                        constant.wallet = balance.getText().toString();
                                        startActivity(new Intent(WidthdrawActivity.this,
                                                ExistingWithdrawl.class));
                                        finish();
                                    });
                            // Saved as soon as the response arrives, without waiting for the
                            // dialog. All five fields are stored whatever the type, so switching
                            // type later still has them to pre-fill.
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("account_no", acNO.getText().toString());
                            editor.putString("account_holder", name.getText().toString());
                            editor.putString("account_ifsc", ifsc.getText().toString());
                            editor.putString("account_type", type);
                            editor.putString("withdraw_mobile", withMobile.getText().toString());
                            editor.apply();
                            editor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.hideDialog();
                        Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    error.printStackTrace();
                    progressDialog.hideDialog();
                    Toast.makeText(WidthdrawActivity.this,"Check your internet connection",Toast.LENGTH_SHORT).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Every field is sent for every type, including the ones hidden for the chosen
                // type; mobile falls back to null if it was never saved.
                params.put("mobile", prefs.getString("mobile", null));
                params.put("account_no", acNO.getText().toString());
                params.put("account_holder", name.getText().toString());
                params.put("account_ifsc", ifsc.getText().toString());
                params.put("type", type);
                params.put("withdraw_mobile", withMobile.getText().toString());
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

    private void SetWithdraw() {
        LinearLayout bankLayout = findViewById(R.id.bank_layout);
        LinearLayout upiLayout = findViewById(R.id.upi_layout);
        Spinner spinner = findViewById(R.id.spinner);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position,
                                       long l) {

                // Positions 1 to 3 share upi_layout and differ only in the type label; position 4
                // shows the bank fields. Any other position leaves type and both layouts as they
                // were.
                if (position == 0){
                    type="";
                    bankLayout.setVisibility(View.GONE);
                    upiLayout.setVisibility(View.GONE);
                }
                if (position == 1){
                    type="Gpay";
                    bankLayout.setVisibility(View.GONE);
                    upiLayout.setVisibility(View.VISIBLE);
                }
                if (position == 2){
                    type="PayTM";
                    bankLayout.setVisibility(View.GONE);
                    upiLayout.setVisibility(View.VISIBLE);
                }
                if (position == 3){
                    type="PhonePe";
                    bankLayout.setVisibility(View.GONE);
                    upiLayout.setVisibility(View.VISIBLE);
                }
                if (position == 4){
                    type="Bank";
                    bankLayout.setVisibility(View.VISIBLE);
                    upiLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
}
