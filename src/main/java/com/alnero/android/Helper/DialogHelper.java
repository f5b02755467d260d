package com.alnero.android.Helper;

import android.app.AlertDialog;
import android.content.Context;

public class DialogHelper {

    /**
     * Shows msg with an OK button. OK dismisses the dialog, then runs callback.
     */
    public static void ShowDialog(Context context, String msg, Runnable callback) {
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> callback.run())
                .show();
    }
}
