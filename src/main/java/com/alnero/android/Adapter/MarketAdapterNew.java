/*
 * Lists the bajis of one market from parallel lists indexed by row: name, is_open flag, time, baji
 * id and market name. Open rows get a green icon and a tap that stores the row's time in
 * NewConst.timeList, opens GameSelectActivity and copies names and ids into NewConst for later
 * screens. Closed rows get a red icon, a hidden play button and a toast. The hosting context must
 * be a BajiActivity, whose own intent supplies the market id and wallet.
 */
package com.alnero.android.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.Activity.GameSelectActivity;
import com.alnero.android.Helper.NewConst;
import com.alnero.android.NewActivity.BajiActivity;
import com.alnero.android.R;

import java.util.ArrayList;
import java.util.Random;

public class MarketAdapterNew extends RecyclerView.Adapter<MarketAdapterNew.MarketvViewHolder>  {

    ArrayList<String> name = new ArrayList<>();
    /**
     * One string per row; only the exact value "1" counts as open, so "0", "true" or " 1" all mark
     * the row closed.
     */
    ArrayList<String> is_open = new ArrayList<>();
    Context context;
    private ArrayList<String> time;
    private ArrayList<String> baji;
    private ArrayList<String> market;

    public MarketAdapterNew(Context context, ArrayList<String> name, ArrayList<String> is_open, ArrayList<String> time, ArrayList<String> baji, ArrayList<String> market) {
        this.context = context;
        this.name = name;
        this.is_open = is_open;
        this.time = time;
        this.baji=baji;
        this.market=market;
    }

    @Override
    public MarketvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_layout, parent, false);
        return new MarketvViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MarketvViewHolder holder, final int position) {
        // Every row gets the same fixed dark red background, set again on each bind.
        holder.layout.setBackgroundColor(Color.parseColor("#890000"));
        holder.name.setText(name.get(position));
        holder.mtImg.setImageDrawable(getImg());
        // Compared as a string; a null entry throws here rather than counting as closed.
        if (is_open.get(position).equals("1")) {
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_circle_icon_green));
            holder.statusTV.setTextColor(context.getResources().getColor(R.color.md_green_800));
            holder.statusTV.setText("Betting is Running");
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new list holding only this row's time replaces the shared one, so a
                    // TimeSelectActivity opened afterwards lists just that single entry.
                    NewConst.timeList = new ArrayList<>();
                    NewConst.timeList.add(time.get(position));
                    Intent i = new Intent(context, GameSelectActivity.class);
                    i.putExtra("type",0);
                    // The cast throws ClassCastException unless this adapter was created with a
                    // BajiActivity as its context.
                    i.putExtra("id", ((BajiActivity) context).getIntent().getStringExtra("id"));
                    i.putExtra("baji", baji.get(position));
                    i.putExtra("wallet", ((BajiActivity) context).getIntent().getStringExtra("wallet"));
                    context.startActivity(i);
                    // startActivity only queues the launch, so these assignments still complete
                    // before the new screen's onCreate runs on the same main thread.
                    NewConst.gameName = market.get(position);
                    NewConst.baji = name.get(position);
                    NewConst.baji_id = baji.get(position);
                    NewConst.market_id = ((BajiActivity) context).getIntent().getStringExtra("id");
                }
            });
        } else {
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(context, "Market is closed for betting", Toast.LENGTH_SHORT).show();
                }
            });
            holder.playIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.play_circle_icon_red));
            holder.statusTV.setTextColor(context.getResources().getColor(R.color.md_red_600));
            holder.statusTV.setText("Betting is Closed for Today");
            // Closed rows lose the play button entirely, leaving the toast tap on the whole layout
            // as their only response.
            holder.playBtn.setVisibility(View.GONE);

        }
        // Keeps this holder from being reused for another position, so a hidden play button or red
        // icon from a closed row cannot carry over to an open one; each row gets its own inflated
        // view.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        return name.size();
    }

    private Drawable getImg() {
        ArrayList<Drawable> imgList = new ArrayList<>();
        imgList.add(context.getDrawable(R.drawable.m_1));
        imgList.add(context.getDrawable(R.drawable.m_2));
        imgList.add(context.getDrawable(R.drawable.m_3));
        imgList.add(context.getDrawable(R.drawable.m_4));
        imgList.add(context.getDrawable(R.drawable.m_5));
        imgList.add(context.getDrawable(R.drawable.m_6));


        // Same random pick as in MarketAdapterHome: one of six pictures, drawn again on each bind.
        return imgList.get(new Random().nextInt(imgList.size()));

    }

    public static class MarketvViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        TextView name,time,statusTV;
        ImageView playIcon,mtImg;
        LinearLayout playBtn;

        CardView marketCard;

        public MarketvViewHolder(View itemView) {
            super(itemView);
            layout=itemView.findViewById(R.id.layout);
            name=itemView.findViewById(R.id.name);
            time=itemView.findViewById(R.id.time);
            statusTV=itemView.findViewById(R.id.status_tv);
            playIcon=itemView.findViewById(R.id.play_circle_icon);
            mtImg=itemView.findViewById(R.id.market_list_image);
            playBtn=itemView.findViewById(R.id.play_btn);
            marketCard=itemView.findViewById(R.id.market_card);
        }
    }
}
