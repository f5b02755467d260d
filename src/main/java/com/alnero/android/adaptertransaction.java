/*
 * Renders transaction history rows of date, remark, amount, market name and a small point badge,
 * styling each row from its remark. Seven caller-owned lists are read in parallel by position,
 * with the row count taken from date. The remark is compared case-insensitively against a fixed
 * chain of values, each mapped to a label, a text color and a pair of background drawables; only
 * when none matches does the type list pick the style, with "0", "1" and a final fallback. The
 * badge shows either the game value or an up or down arrow.
 */
package com.alnero.android;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

class adaptertransaction extends RecyclerView.Adapter<adaptertransaction.ViewHolder> {

    Context context;
    ArrayList<String> date;
    ArrayList<String> remark;
    ArrayList<String> amount;
    ArrayList<String> market;
    ArrayList<String> game;
    ArrayList<String> type;

    public adaptertransaction(Context context, ArrayList<String> date, ArrayList<String> remark, ArrayList<String> amount,
                              ArrayList<String> market,ArrayList<String> game,ArrayList<String> type) {
        this.context = context;
        this.date = date;
        this.remark = remark;
        this.amount = amount;
        this.market = market;
        this.game = game;
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        holder.date.setText(date.get(position));
        holder.remark.setText(remark.get(position));
        holder.amount.setText(amount.get(position));
        // The size is reset on every bind because a recycled holder keeps whatever size its
        // previous row set.
        holder.point.setTextSize(14);

        // Matching ignores case, so "winning" and "WINNING" both show "Win Bid"; a null remark
        // throws NullPointerException here.
        if (remark.get(position).equalsIgnoreCase("Winning") ){
            holder.remark.setText("Win Bid");
            holder.remark.setTextColor(Color.parseColor("#23972B"));
            holder.amount.setTextColor(Color.parseColor("#23972B"));
            holder.market.setText(market.get(position));
            // Winning rows use the green drawables, and the badge shows the game value instead of
            // an arrow.
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_green_bg));
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.green_hist_bg));
            holder.point.setText(game.get(position));

        }else if (remark.get(position).equalsIgnoreCase("Deposite")) {
            // The stored value "Deposite" is matched and shown as "Deposit".
            holder.remark.setText("Deposit");
            holder.remark.setTextColor(Color.parseColor("#23972B"));
            holder.amount.setTextColor(Color.parseColor("#23972B"));
            holder.market.setText(market.get(position));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_green_bg));
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.green_hist_bg));
            // Arrow rows use text size 16; the others keep the size 14 set above.
            holder.point.setText("⇩");
            holder.point.setTextSize(16);

        }

        else if (remark.get(position).equalsIgnoreCase("Loss")) {
            // Loss rows use the red drawables and show the game value as the badge, like Winning
            // rows.
            holder.remark.setText("Lost Bid");
            holder.remark.setTextColor(Color.parseColor("#B71C1C"));
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.red_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_red_bg));
            holder.amount.setTextColor(Color.parseColor("#B71C1C"));
            holder.market.setText(market.get(position));
            holder.point.setText(game.get(position));

        } else if (remark.get(position).equalsIgnoreCase("Withdraw")) {
            // Withdraw rows show the up arrow at size 16 on the red drawables.
            holder.remark.setText("Withdraw");
            holder.remark.setTextColor(Color.parseColor("#B71C1C"));
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.red_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_red_bg));
            holder.amount.setTextColor(Color.parseColor("#B71C1C"));
            holder.market.setText(market.get(position));
            holder.point.setText("⇧");
            holder.point.setTextSize(16);

        }
        else if (remark.get(position).equalsIgnoreCase("Withdraw_approved")) {
            // An approved withdrawal gets the down arrow and the green styling, the same as a
            // deposit.
            holder.remark.setText("Withdraw approved");
            holder.remark.setTextColor(Color.parseColor("#23972B"));
            holder.amount.setTextColor(Color.parseColor("#23972B"));
            holder.market.setText(market.get(position));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_green_bg));
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.green_hist_bg));
            holder.point.setText("⇩");
            holder.point.setTextSize(16);

        }
        else if (remark.get(position).equalsIgnoreCase("Withdraw_rejected")) {
            // This branch sets the up arrow but leaves the badge size at the 14 set before the
            // chain.
            holder.remark.setText("Withdraw rejected");
            holder.remark.setTextColor(Color.parseColor("#B71C1C"));
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.red_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_red_bg));
            holder.amount.setTextColor(Color.parseColor("#B71C1C"));
            holder.market.setText(market.get(position));
            holder.point.setText("⇧");

        }
        else if (remark.get(position).equalsIgnoreCase("Withdraw_pending")) {
            // Pending withdrawals are the only remark with purple drawables and the up arrow.
            holder.remark.setText("Withdraw pending");
            holder.remark.setTextColor(Color.parseColor("#673AB7"));
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.purple_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_purple_bg));
            holder.amount.setTextColor(Color.parseColor("#673AB7"));
            holder.market.setText(market.get(position));
            holder.point.setText("⇧");
            holder.point.setTextSize(16);

        }  else if ("0".equals(type.get(position))) {
            // Reached only when the remark matches none of the values above; type "0" clears the
            // remark text. "0".equals does not throw when the type entry is null.
            holder.remark.setText("");
            holder.remark.setTextColor(Color.parseColor("#673AB7"));
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.purple_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_purple_bg));
            holder.amount.setTextColor(Color.parseColor("#673AB7"));
            holder.market.setText(market.get(position));
            holder.point.setText("⇧");
            holder.point.setTextSize(16);

        } else if ("1".equals(type.get(position))) {
            // Type "1" keeps the raw remark text set before the chain and shows the down arrow.
            holder.remark.setTextColor(Color.parseColor("#673AB7"));
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.purple_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_purple_bg));
            holder.amount.setTextColor(Color.parseColor("#673AB7"));
            holder.market.setText(market.get(position));
            holder.point.setText("⇩");
            holder.point.setTextSize(16);

        }
        else {
            // Fallback for any other remark and type: raw remark text, purple styling, and the
            // game value as the badge.
            holder.remark.setTextColor(Color.parseColor("#673AB7"));
            holder.hist_round_layout.setBackground(context.getDrawable(R.drawable.purple_hist_bg));
            holder.point_layout.setBackground(context.getDrawable(R.drawable.point_card_purple_bg));
            holder.amount.setTextColor(Color.parseColor("#673AB7"));
            holder.market.setText(market.get(position));
            holder.point.setText(game.get(position));

        }

    }

    @Override
    public int getItemCount() {
        // Every branch reads market and several read game, so all seven lists must be at least as
        // long as date.
        return date.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout point_layout,hist_round_layout;
        TextView date,amount,remark,market,point;

        public ViewHolder(View view) {
            super(view);

            point_layout = view.findViewById(R.id.point_layout);
            hist_round_layout = view.findViewById(R.id.hist_round_layout);
            date = view.findViewById(R.id.date);
            amount = view.findViewById(R.id.amount);
            remark = view.findViewById(R.id.remark);
            market = view.findViewById(R.id.tran_market_name);
            point = view.findViewById(R.id.point_tv);

        }
    }

}
