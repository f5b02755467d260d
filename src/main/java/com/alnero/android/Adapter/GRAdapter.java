/*
 * Binds a list of GRModel entries to rows that show three text labels each; GameResultAdapter
 * creates one instance per result row and lays it out horizontally.
 */
package com.alnero.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.Model.GRModel;
import com.alnero.android.R;

import java.util.ArrayList;

public class GRAdapter extends RecyclerView.Adapter<GRAdapter.GRViewHolder> {

    private final Context context;
    /**
     * Held by reference, so the row count follows the caller's list, but changes need a notify
     * call before they are redrawn.
     */
    private final ArrayList<GRModel> arrayList;

    public GRAdapter(Context context, ArrayList<GRModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public GRViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gr_rv_item,parent,false);
        return new GRViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GRViewHolder holder, int position) {
        // Every bind overwrites all three labels, so a reused row never keeps text from the model
        // it showed before.
        GRModel model = arrayList.get(position);
        holder.point.setText(model.getPoint());
        holder.count.setText(model.getCount());
        holder.number.setText(model.getNumber());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class GRViewHolder extends RecyclerView.ViewHolder{
        /**
         * Looked up once per inflated row and reused on every later bind.
         */
        TextView count ,point,number;
        public GRViewHolder(@NonNull View itemView) {
            super(itemView);
            this.count = itemView.findViewById(R.id.gr_count);
            this.point = itemView.findViewById(R.id.gr_point);
            this.number = itemView.findViewById(R.id.gr_number);
        }
    }
}
