/*
 * RecyclerView adapter that shows each string of the list in its own platform one-line row, in
 * list order.
 */
package com.alnero.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * One row a time.
 */
public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.TimeViewHolder> {
    private final Context context;
    /**
     * Kept by reference, not copied, so a caller that changes the list must notify the adapter
     * before the rows reflect it.
     */
    private final ArrayList<String> arrayList;

    public TimeAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the platform simple_list_item_1 layout, inflated with attachToRoot false
        // because RecyclerView attaches each row itself.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new TimeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimeViewHolder holder, int position) {
        holder.time.setText(arrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView time;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            // text1 is the TextView id inside simple_list_item_1; in that layout the row itself is
            // the TextView.
            this.time = itemView.findViewById(android.R.id.text1);
        }
    }
}
