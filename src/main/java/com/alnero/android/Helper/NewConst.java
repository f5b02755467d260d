/*
 * Holds process-wide static values: game name, market id, wallet, baji, baji_id and a time list.
 */
package com.alnero.android.Helper;

import java.util.ArrayList;

public class NewConst {
    public static String gameName;
    public static String market_id;
    public static String wallet;
    public static String baji;
    public static String baji_id;

    public static ArrayList<String> timeList;
}
