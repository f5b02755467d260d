/*
 * Sends the typed mobile number to the register endpoint behind a progress dialog. On a success of
 * "1" the number is saved in the shared prefs under "mobile", which every later request reads, and
 * home is opened; any other answer toasts the backend message and leaves the form for another try.
 */
package com.alnero.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnero.android.Helper.Api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers the mobile number. On success the number is stored in the prefs, which splash reads
 * to skip this screen from then on.
 */
public class signup extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        EditText mobile = findViewById(R.id.mobile);

        findViewById(R.id.signup_btn).setOnClickListener(v -> {
            String number = mobile.getText().toString();
            // Only emptiness is checked here; format is left to the backend.
            if (number.isEmpty()) {
                mobile.setError("Enter Mobile Number");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", number);
            Api.post(this, R.string.register, params, new ViewDialog(this), response -> {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.getString("success").equals("1")) {
                    // apply writes asynchronously but updates the in-memory prefs at once, so
                    // home, started next, already reads the number.
                    getSharedPreferences(constant.prefs, Context.MODE_PRIVATE).edit()
                            .putString("mobile", number).apply();
                    startActivity(new Intent(this, MainActivity.class));
                    // Finishing removes signup from the back stack, so back from home does not
                    // return here.
                    finish();
                } else {
                    Toast.makeText(this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
