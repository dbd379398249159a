package com.wellelia.main.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wellelia.main.code.views.StrongRecyclerView;

import java.util.HashMap;

import access.AccessGate;
import access.Lockable;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.list.TimeframeAdapter;
import app.model.Snapshot;
import network.NetworkChecker;

/**
 * One pair's signals: the signals list sends the pair's name ("pair") and its snapshots by
 * timeframe as JSON ("timeFrames"), shown one timeframe a row.
 */
public class ViewSignalsRouterActivity extends ViewSignalsInjectActivity {
    AccessGate pinChecker;
    NetworkChecker sessionChecker;
    Lockable lockHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdResourcesB.activity_signals_router);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("pair"));
        }
        HashMap<String, Snapshot> frames = new Gson().fromJson(getIntent().getStringExtra("timeFrames"),
                new TypeToken<HashMap<String, Snapshot>>() {}.getType());
        StrongRecyclerView list = findViewById(IdResources.timeframeList);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new TimeframeAdapter(frames));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads run only when the device is online and the policy does not block them.
        if (sessionChecker.isConnected() && !pinChecker.isBlocked()) {
            lockHandler.apply();
        }
    }
}
