/*
 * Pairs a date string with the GRModel results drawn on it; setArrayList stores the given list
 * itself, so later changes to that list show through getArrayList.
 */
package com.alnero.android.Model;

import java.util.ArrayList;

/**
 * A date and the results drawn on it.
 */
public class GameResultModel {
    private String date;
    private ArrayList<GRModel> arrayList;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public ArrayList<GRModel> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<GRModel> arrayList) {
        this.arrayList = arrayList;
    }
}
