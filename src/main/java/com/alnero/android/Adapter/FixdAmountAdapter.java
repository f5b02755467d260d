/*
 * Lists preset amounts as tappable rows. Each row shows its string with a plus sign and rupee
 * symbol, and a tap copies the bare string into the EditText passed in by the caller, so the
 * adapter and the caller's screen share that field.
 */
package com.alnero.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.R;

import java.util.ArrayList;

public class FixdAmountAdapter extends RecyclerView.Adapter<FixdAmountAdapter.FixdViewHolder>{

    private final ArrayList<String> arrayList;
    private final Context context;
    /**
     * Belongs to the caller's screen; the adapter only writes to it.
     */
    private final EditText amountField;

    public FixdAmountAdapter(ArrayList<String> arrayList, Context context, EditText amountField) {
        this.arrayList = arrayList;
        this.context = context;
        this.amountField = amountField;
    }


    @NonNull
    @Override
    public FixdViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fixd_amt_layout,parent,false);
        return new FixdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FixdViewHolder holder, int position) {
        // For an entry "500" the row reads "+ ₹500"; the stored string is shown as given, without
        // number formatting.
        holder.amt.setText("+ \u20b9"+arrayList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces whatever the field holds rather than adding to it: tapping "500" after
                // typing "200" leaves "500".
                amountField.setText(arrayList.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class FixdViewHolder extends RecyclerView.ViewHolder{

        TextView amt;

        public FixdViewHolder(@NonNull View itemView) {
            super(itemView);
            this.amt = itemView.findViewById(R.id.fixd_amt_txt);
        }
    }
}
