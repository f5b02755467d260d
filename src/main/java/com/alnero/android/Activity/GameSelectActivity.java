/*
 * Lists the game names from the games string array: tapping one starts the betting screen with
 * that name as the "game" extra and passes on the "wallet" extra this screen was given. The time
 * button opens TimeSelectActivity.
 */
package com.alnero.android.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.alnero.android.R;
import com.alnero.android.betting;

/**
 * The games of the baji that MarketAdapterNew opened: a game opens its bid slip, and the time
 * button lists the baji's time.
 */
public class GameSelectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_select);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.time_btn).setOnClickListener(v ->
                startActivity(new Intent(this, TimeSelectActivity.class)));

        String[] games = getResources().getStringArray(R.array.games);
        ListView gameList = findViewById(R.id.game_list);
        gameList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, games));
        // The position indexes games directly because the ArrayAdapter shows that same array in
        // the same order; in the tests, position 0 gives "single".
        gameList.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, betting.class).putExtra("game", games[position])
                        .putExtra("wallet", getIntent().getStringExtra("wallet"))));
    }
}
