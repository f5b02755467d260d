/*
 * Sends a form POST through Volley to constant.prefix followed by the string resource named by
 * endpoint, and hands the response body to an Answer callback on success. The optional ViewDialog
 * is shown before sending and hidden on either outcome. A JSON error thrown by the callback
 * becomes an "Error" toast, and a network error becomes a connection toast. Every request goes
 * through a single lazily created queue.
 */
package com.alnero.android.Helper;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.alnero.android.ViewDialog;
import com.alnero.android.constant;

import java.util.Map;

import org.json.JSONException;

/**
 * Posts form params to constant.prefix + the endpoint string, the way the screens do. A given
 * ViewDialog is shown while the request runs.
 */
public class Api {
    /**
     * Shared by all calls; created by queue() on first use and kept for the life of the process.
     */
    private static RequestQueue queue;

    /**
     * The callback may throw JSONException so callers can parse without their own try block; post
     * catches it.
     */
    public interface Answer {
        void on(String response) throws JSONException;
    }

    public static void post(Activity activity, int endpoint, Map<String, String> params,
                            ViewDialog progressDialog, Answer answer) {
        if (progressDialog != null) {
            progressDialog.showDialog();
        }
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                constant.prefix + activity.getString(endpoint),
                response -> {
                    if (progressDialog != null) {
                        progressDialog.hideDialog();
                    }
                    try {
                        // Runs after the dialog is hidden, so a callback that opens its own dialog
                        // or finishes the activity does not race the progress dialog.
                        answer.on(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    error.printStackTrace();
                    if (progressDialog != null) {
                        progressDialog.hideDialog();
                    }
                    Toast.makeText(activity, "Check your internet connection", Toast.LENGTH_SHORT).show();
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Returns the caller's map itself, so its contents are read when Volley builds the
                // body, not when post is called.
                return params;
            }
        };

        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue(activity).add(postRequest);
    }

    /** The one request queue that all of the app's requests share, started on first use. */
    public static synchronized RequestQueue queue(Context context) {
        if (queue == null) {
            // Built on the application context so the long-lived queue holds no reference to the
            // activity that first asked for it.
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
