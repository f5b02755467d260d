/*
 * Shows a back button and a vertical list built by TimeAdapter from the shared NewConst.timeList,
 * which MarketAdapterNew replaces with a one-entry list when an open market row is tapped.
 */
package com.alnero.android.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnero.android.Adapter.TimeAdapter;
import com.alnero.android.Helper.NewConst;
import com.alnero.android.R;

public class TimeSelectActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_select);

        findViewById(R.id.backTimeActivity).setOnClickListener(v->{
            finish();
        });

        RecyclerView recyclerView = findViewById(R.id.time_list);
        // The list is handed over once here, so reassigning NewConst.timeList later does not
        // change what this screen shows.
        TimeAdapter adapter = new TimeAdapter(this, NewConst.timeList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

    }
}
