package com.alnero.android;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A small progress dialog shown while a request that changes data is running. It cannot be
 * cancelled by the user; hideDialog dismisses it.
 */
public class ViewDialog {
    private final Dialog dialog;

    public ViewDialog(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
    }

    public void showDialog() {
        dialog.show();
    }

    public void hideDialog() {
        dialog.dismiss();
    }
}
