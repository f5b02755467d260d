package com.alnero.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.alnero.android.Helper.Api;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a payment page and polls the order status every interval milliseconds until the page is
 * destroyed or the order is reported as Failed or Success, which returns to a fresh MainActivity.
 */
public class webview extends AppCompatActivity {
    WebView mWebView;
    String status,message,orderId;
    private Handler handler;
    /**
     * Delay between polls; each request is sent without waiting for earlier replies, so a slow
     * server can have several requests in flight.
     */
    private final int interval = 5000; // 5 seconds
    private Runnable runnable;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mWebView = findViewById(R.id.webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading( WebView view,  String url) {
                // Matches anywhere in the URL. Returning true stops the WebView from loading it
                // and leaves it to whatever app handles the ACTION_VIEW intent, while every other
                // URL loads in place.
                if (url.contains("upi://pay?")) {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });

        // A missing "url" extra throws NullPointerException here, before polling starts.
        mWebView.loadUrl(Objects.requireNonNull(getIntent().getStringExtra("url")));

        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                GetPaymentStatus();
                // Re-posting from inside run keeps the loop going; the first poll runs immediately
                // through handler.post below, then one runs every five seconds.
                handler.postDelayed(this, interval);
            }
        };

        // Start periodic action
        handler.post(runnable);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending next poll; a request already sent can still deliver its response after
        // this.
        handler.removeCallbacks(runnable);
    }

    private void GetPaymentStatus() {
        RequestQueue requestQueue= Api.queue(this);
        String url=constant.status_url;
        JSONObject jsonParam= new JSONObject();

        try {
            jsonParam.put("token","YOUR_API_TOKEN");
            // Read from the intent on every poll; a missing extra puts null, which leaves the
            // order_id key out of the body.
            jsonParam.put("order_id",getIntent().getStringExtra("order_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        JsonObjectRequest jsonObjectRequest=new JsonObjectRequest(Request.Method.POST, url,jsonParam, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response)  {
                try {
                    String paymentStatus = response.getJSONObject("results").getString("status");
                    // Pending, and any status other than Failed or Success, leaves polling
                    // running.
                    if (!paymentStatus.equalsIgnoreCase("Pending")){

                        if(paymentStatus.equalsIgnoreCase("Failed")){
                            //payment failed
                            handler.removeCallbacks(runnable);
                            Intent intent = new Intent(webview.this, MainActivity.class);
                            // CLEAR_TASK together with NEW_TASK empties the task, so pressing back
                            // from the new MainActivity does not return to this page.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            Toast.makeText(webview.this, "Payment Failed", Toast.LENGTH_SHORT).show();

                        }else if(paymentStatus.equalsIgnoreCase("Success")){
                            // success here
                            handler.removeCallbacks(runnable);
                            Intent intent = new Intent(webview.this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            Toast.makeText(webview.this, "Payment Successful", Toast.LENGTH_SHORT).show();

                        }
                    }

                } catch (JSONException e) {
                    // A response without a "results" object holding a "status" string is ignored
                    // like a request error; the next scheduled poll tries again.
                    e.printStackTrace();
                }


                // Logs every response that reaches onResponse, including Pending ones and those
                // whose status lookup threw.
                System.out.println("---payment status : "+response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        requestQueue.add(jsonObjectRequest);

    }
}
