/*
 * Shows the splash layout for 3000 ms, then chooses the next screen by whether the shared
 * preferences hold a "mobile" value: MainActivity if they do, signup if not. Either way it
 * finishes itself, so Back does not return to the splash.
 */
package com.alnero.android;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

public class splash extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        int SPLASH_DISPLAY_LENGTH = 3000;
        // A Handler built with no arguments posts to the current thread's looper, here the main
        // thread. The runnable still runs if the user leaves the splash during the delay.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                // A missing key returns the default null, which sends the user to signup.
                SharedPreferences sp = getSharedPreferences(constant.prefs,
                        Context.MODE_PRIVATE);
                String mobile = sp.getString("mobile", null);

                // a stored mobile number means the user is already registered
                if (mobile != null){
                    Intent in = new Intent(getApplicationContext(), MainActivity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // setFlags replaces the flags added on the line above, so only
                    // FLAG_ACTIVITY_NEW_TASK stays on the intent; the same happens in the signup
                    // branch.
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    finish();
                }else{
                    Intent in = new Intent(getApplicationContext(), signup.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(in);
                    finish();
                }

            }
        }, SPLASH_DISPLAY_LENGTH);

    }

}
