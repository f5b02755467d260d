/*
 * Shows past results for one market, grouped by date. callAPI POSTs the "market_id" extra, expects
 * a JSON array of entries that each have a "date" and a "result" array, and turns each entry into
 * a GameResultModel holding GRModel rows. After the whole response is parsed, it attaches a fresh
 * GameResultAdapter to the RecyclerView. The refresh icon re-runs the same request, and each
 * success replaces the whole list.
 */
package com.alnero.android.NewActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.alnero.android.Adapter.GameResultAdapter;
import com.alnero.android.Helper.Api;
import com.alnero.android.Model.GRModel;
import com.alnero.android.Model.GameResultModel;
import com.alnero.android.R;
import com.alnero.android.constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameResultActivity extends AppCompatActivity {

    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_result);
        // The endpoint is constant.prefix followed by the path held in the sn_result string
        // resource.
        url = constant.prefix+getString(R.string.sn_result);


        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView balance = findViewById(R.id.balance);
        // The balance label shows the caller's "wallet" extra as given and is not changed by
        // loading results.
        balance.setText(getIntent().getStringExtra("wallet"));

        // Loads results right away; the refresh icon below repeats this same call.
        callAPI();

        findViewById(R.id.refreshIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(GameResultActivity.this,"Refreshing...",Toast.LENGTH_SHORT).show();
                callAPI();
            }
        });
    }

    private ArrayList<GameResultModel> SetList() {
        ArrayList<GameResultModel> arrayList = new ArrayList<>();
        for (int j = 100; j<150; j++){
            GameResultModel gameResultModel = new GameResultModel();
            gameResultModel.setDate("12/08/2024");

            ArrayList<GRModel> grModelArrayList =new ArrayList<>();
            for (int i = 0; i<20; i++){
                GRModel grModel = new GRModel();
                grModel.setCount(String.valueOf(i));
                grModel.setPoint(String.valueOf(j));
                grModel.setNumber(String.valueOf(j+i));
                grModelArrayList.add(grModel);
            }
            gameResultModel.setArrayList(grModelArrayList);

            arrayList.add(gameResultModel);
        }
        return arrayList;
    }

    private void callAPI() {
        RequestQueue requestQueue = Api.queue(this);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("---test : " + response);
                        // The list is built fresh for each response and attached only after
                        // parsing finishes, so a JSONException partway through leaves the list
                        // already on screen unchanged.
                        ArrayList<GameResultModel> arrayList = new ArrayList<>();

                        try {
                            // The top level must be an array; an object or a malformed body throws
                            // JSONException and shows the "Error" toast.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i< jsonArray.length() ; i++) {
                                JSONObject jsonObject= (JSONObject) jsonArray.get(i);
                                GameResultModel gameResultModel = new GameResultModel();
                                gameResultModel.setDate(jsonObject.getString("date"));

                                JSONArray nestarray = jsonObject.getJSONArray("result");
                                ArrayList<GRModel> models = new ArrayList<>();
                                for (int j =0; j<nestarray.length(); j++){
                                    JSONObject object = (JSONObject) nestarray.get(j);
                                    GRModel grModel = new GRModel();
                                    // count is the 1-based position of the row within its date, so
                                    // the first result of a day has count "1".
                                    grModel.setCount(String.valueOf(j+1));

                                    // For "singlepatti" (any case), point and number swap sources.
                                    // For example {game:"SinglePatti", number:"5",
                                    // patti_number:"140"} gives point 5 and number 140; any other
                                    // game gives point 140 and number 5.
                                    if (object.getString("game").equalsIgnoreCase("singlepatti")){
                                        grModel.setPoint(object.getString("number"));
                                        grModel.setNumber(object.getString("patti_number"));
                                    }
                                    else {
                                        grModel.setPoint(object.getString("patti_number"));
                                        grModel.setNumber(object.getString("number"));
                                    }
                                    models.add(grModel);
                                }
                                gameResultModel.setArrayList(models);
                                arrayList.add(gameResultModel);
                            }

                            // The layout manager and adapter are replaced on every successful load
                            // instead of updating an existing adapter.
                            RecyclerView recyclerView = findViewById(R.id.game_results_rv);
                            recyclerView.setLayoutManager(new LinearLayoutManager(GameResultActivity.this));
                            GameResultAdapter gameResultAdapter = new GameResultAdapter(GameResultActivity.this,arrayList);
                            recyclerView.setAdapter(gameResultAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(GameResultActivity.this,"Error",Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        error.printStackTrace();
                        // A network failure keeps whatever list is already shown and only shows a
                        // toast.
                        Toast.makeText(GameResultActivity.this,"Check your internet connection",Toast.LENGTH_SHORT).show();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                // The market comes from the "market_id" extra and is read each time the request
                // body is built.
                params.put("market", getIntent().getStringExtra("market_id"));
                return params;
            }
        };

        // A zero initial timeout becomes the connection's connect and read timeout, which the
        // platform treats as no limit.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(postRequest);
    }
}
