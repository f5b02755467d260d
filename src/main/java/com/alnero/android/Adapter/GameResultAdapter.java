/*
 * Shows one row per GameResultModel: a date label above a horizontal list whose items come from
 * that model's own list through a fresh GRAdapter, so results appear grouped by date.
 */
package com.alnero.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.Model.GameResultModel;
import com.alnero.android.R;

import java.util.ArrayList;

public class GameResultAdapter extends RecyclerView.Adapter<GameResultAdapter.GameResultViewHolder> {
    private final Context context;
    private final ArrayList<GameResultModel> arrayList;

    public GameResultAdapter(Context context, ArrayList<GameResultModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public GameResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.game_result_item,parent,false);
        return new GameResultViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameResultViewHolder holder, int position) {
        GameResultModel model = arrayList.get(position);
        holder.date.setText(model.getDate());
        // A new inner adapter is built on every bind, so a reused row drops its old inner list and
        // shows only the current model's entries. The inner list is read by reference from the
        // model.
        GRAdapter adapter = new GRAdapter(context,model.getArrayList());
        // Horizontal and not reversed, so the first entry sits at the left.
        holder.rv.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        holder.rv.setAdapter(adapter);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class GameResultViewHolder extends RecyclerView.ViewHolder{
        TextView date;
        /**
         * Nested list that holds the entries for one date.
         */
        RecyclerView rv;

        public GameResultViewHolder(@NonNull View itemView) {
            super(itemView);
            this.date = itemView.findViewById(R.id.gr_date);
            this.rv = itemView.findViewById(R.id.gr_rv);
        }
    }
}
