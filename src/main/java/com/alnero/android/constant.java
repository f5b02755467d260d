/*
 * App-wide settings held as static fields: server address roots, the shared-preferences file name,
 * a chat link, bid limits and a wallet string. None of these is final, so any class can change
 * them at runtime.
 */
package com.alnero.android;

public class constant {

    public static String prefix = "https://app.example/api/";
    /** The payment gateway's order status, which webview polls. */
    public static String status_url = "https://easy2upi.com/order/status";
    public static String prefs = "codegente";
    static String link = "https://app.example/";
    static String project_root = "https://app.example/admin/";

    static String whatsapplink = "https://api.whatsapp.com/send?phone=910000000000&text=Hi";

    /**
     * The limits run from 10 to 10000, with the same values for total and single.
     */
    static int min_total = 10;
    static int max_total = 10000;

    static int min_single = 10;
    static int max_single = 10000;

    /**
     * Starts empty; any class can reassign it.
     */
    public static String wallet = "";

}
