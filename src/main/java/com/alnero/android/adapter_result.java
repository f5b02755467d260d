/*
 * Shows one row per market with a name, a result string and an image picked at random from five
 * drawables, and opens GameResultActivity when a row is tapped. The name, result and market_id
 * lists are read in parallel by adapter position, while the row count comes from result alone, so
 * the other two must hold at least as many entries. The context must be an Activity, because the
 * click handler reads the "wallet" extra from the intent that launched it and passes it on.
 */
package com.alnero.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.NewActivity.GameResultActivity;

import java.util.ArrayList;
import java.util.Random;

class adapter_result extends RecyclerView.Adapter<adapter_result.ViewHolder> {

    /**
     * Both initial empty lists are replaced in the constructor by the caller's lists, which are
     * stored by reference, so later changes the caller makes show up here.
     */
    ArrayList<String> name = new ArrayList<>();
    ArrayList<String> result = new ArrayList<>();
    ArrayList<String> market_id;
    Context context;

    public adapter_result(Context context, ArrayList<String> name, ArrayList<String> result,ArrayList<String> market_id) {
        this.context = context;
        this.name = name;
        this.result = result;
        this.market_id = market_id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        // If name is shorter than result, this get throws IndexOutOfBoundsException for the
        // trailing rows.
        holder.name.setText(name.get(position));
        holder.result.setText(result.get(position));
        // A new image is drawn on every bind, so a row scrolled out and back in can show a
        // different picture.
        holder.img.setImageDrawable(getImg());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, GameResultActivity.class);
                // The name is read back from the displayed text with spaces turned into
                // underscores, so "Day Market" is sent as "Day_Market".
                intent.putExtra("name",holder.name.getText().toString().replace(" ","_"));
                // Casting context fails with ClassCastException at click time if the adapter was
                // built with a non-Activity context; a missing wallet extra is forwarded as null.
                intent.putExtra("wallet",((Activity)context).getIntent().getStringExtra("wallet"));
                // The position captured at bind time picks the market id; if the lists change
                // without a rebind, it may point at another entry.
                intent.putExtra("market_id",market_id.get(position));
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView name,result;
        ImageView img;
        public ViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.name);
            result = view.findViewById(R.id.result);
            img = view.findViewById(R.id.result_img);

        }



    }

    /**
     * Rebuilds the five-drawable list on every call, then returns the one at a uniform random
     * index from 0 to 4 using a fresh Random.
     */
    private Drawable getImg(){
        ArrayList<Drawable> imgList = new ArrayList<>();
        imgList.add(context.getDrawable(R.drawable.m_1));
        imgList.add(context.getDrawable(R.drawable.m_2));
        imgList.add(context.getDrawable(R.drawable.m_3));
        imgList.add(context.getDrawable(R.drawable.m_4));
        imgList.add(context.getDrawable(R.drawable.m_5));

        return imgList.get(new Random().nextInt(imgList.size()));
    }


}
