/*
 * Lists the bids being assembled, one row each with a one-based count, the bid number and its
 * amount, and lets the user remove any row. number and amount are the caller's lists, read in
 * parallel by position and changed in place on removal, so the caller sees every removal through
 * its own references or through getNumber and getAmount. A shared bidNow view is hidden whenever
 * number is empty and shown otherwise. After each removal the update callback's success() runs so
 * the host can react.
 */
package com.alnero.android;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class adapterbetting extends RecyclerView.Adapter<adapterbetting.ViewHolder> {

    Context context;
    ArrayList<String> amount;
    ArrayList<String> number;
    update update;
    TextView bidNow;
    private ArrayList<String> list = new ArrayList<>();

    public adapterbetting(Context context,ArrayList<String> number,ArrayList<String> amount,TextView bidNow, update update) {
        this.context = context;
        this.number = number;
        this.amount = amount;
        this.update = update;
        this.bidNow = bidNow;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.betlayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // This is checked on every bind as well as after a removal; when number is empty no rows
        // bind, so only the removal handler can hide the view in that case.
        if (number.isEmpty()){
            bidNow.setVisibility(View.GONE);
        }else{
            bidNow.setVisibility(View.VISIBLE);
        }

        list.add(amount.get(position));
        // The count is one-based: position 0 shows "1", position 4 shows "5".
        holder.count.setText(String.valueOf(position+1));
        holder.number.setText(number.get(position));
        holder.amount.setText(amount.get(position));

        // Background alternates by position: even positions use the first color, odd ones the
        // second.
        if (position%2==0){
            holder.betBG.setBackgroundColor(Color.parseColor("#f8a8a3"));
        }else {
            holder.betBG.setBackgroundColor(Color.parseColor("#fddad8"));
        }
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removing from number and then amount at the same index keeps the two lists
                // aligned; notifyDataSetChanged rebinds every row so each handler captures its new
                // position.
                number.remove(position);
                amount.remove(position);
                notifyDataSetChanged();
                    update.success();
                if (number.isEmpty()){
                    bidNow.setVisibility(View.GONE);
                }else{
                    bidNow.setVisibility(View.VISIBLE);
                }
            }
        });

        // The holder is marked non-recyclable, so RecyclerView does not hand this row's views to
        // another position.
        holder.setIsRecyclable(false);
    }

    public ArrayList<String> getAmount() {
        return amount;
    }

    public ArrayList<String> getNumber() {
        return number;
    }

    @Override
    public int getItemCount() {
        // The count comes from number, so amount must be at least as long or binding throws.
        return number.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView count,number,amount;
        LinearLayout betBG;

        ImageView remove;

        public ViewHolder(View view) {
            super(view);


            count = view.findViewById(R.id.bid_count);
            number = view.findViewById(R.id.bid_number);
            amount = view.findViewById(R.id.amount_bid_item);

            betBG = view.findViewById(R.id.bet_bg);
            remove = view.findViewById(R.id.bid_remove_btn);
        }
    }

    /**
     * Callback run once after each row removal, after the adapter is notified and before bidNow
     * visibility is updated.
     */
    public interface update {
        void success();
    }

}
