/*
 * Lists markets by name with a random picture. A tap on a row's play button opens BajiActivity for
 * that market, passing its name, its id from the parallel market_id list and the wallet value
 * currently held in NewConst. Both lists are read by the same index, so they must stay in the same
 * order.
 */
package com.alnero.android.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.Helper.NewConst;
import com.alnero.android.NewActivity.BajiActivity;
import com.alnero.android.R;

import java.util.ArrayList;
import java.util.Random;

public class MarketAdapterHome extends RecyclerView.Adapter<MarketAdapterHome.BajiViewHolder> {
    private final Activity activity;
    private final ArrayList<String> name;
    /**
     * Parallel to name: entry i is the id of the market named name.get(i).
     */
    private final ArrayList<String> market_id;

    public MarketAdapterHome(Activity activity, ArrayList<String> name, ArrayList<String> market_id) {
        this.activity = activity;
        this.name = name;
        this.market_id = market_id;
    }

    @NonNull
    @Override
    public BajiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching it, so RecyclerView can add the view
        // itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.market_layout, parent, false);
        return new BajiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BajiViewHolder holder, final int position) {
        holder.name.setText(name.get(position));
        // A fresh random pick on every bind, so a row's picture can change when it scrolls back
        // into view.
        holder.mtImg.setImageDrawable(getImg());

        holder.playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(activity, BajiActivity.class);
                i.putExtra("name", name.get(position));
                i.putExtra("id", market_id.get(position));
                // Read at tap time, so a wallet value updated in NewConst after binding is still
                // the one sent.
                i.putExtra("wallet", NewConst.wallet);
                activity.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from name alone, which is why market_id needs at least as many
        // entries.
        return name.size();
    }

    private Drawable getImg() {
        ArrayList<Drawable> imgList = new ArrayList<>();
        imgList.add(activity.getDrawable(R.drawable.m_1));
        imgList.add(activity.getDrawable(R.drawable.m_2));
        imgList.add(activity.getDrawable(R.drawable.m_3));
        imgList.add(activity.getDrawable(R.drawable.m_4));
        imgList.add(activity.getDrawable(R.drawable.m_5));
        imgList.add(activity.getDrawable(R.drawable.m_6));


        // nextInt(size) returns 0 to size-1; with six pictures, a draw of 3 returns the fourth.
        return imgList.get(new Random().nextInt(imgList.size()));

    }


    public static class BajiViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView name, time, statusTV;
        ImageView playIcon, mtImg;
        LinearLayout playBtn;

        public BajiViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.layout);
            name = itemView.findViewById(R.id.name);
            time = itemView.findViewById(R.id.time);
            statusTV = itemView.findViewById(R.id.status_tv);
            playIcon = itemView.findViewById(R.id.play_circle_icon);
            mtImg = itemView.findViewById(R.id.market_list_image);
            playBtn = itemView.findViewById(R.id.play_btn);

        }
    }
}
