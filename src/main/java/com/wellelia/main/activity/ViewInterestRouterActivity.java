package com.wellelia.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import access.AccessGate;
import access.Lockable;

import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.model.CountryItem;
import app.model.TextItem;
import app.ui.fragment.DefaultFragment;
import app.ui.fragment.InterestFragment;
import app.ui.fragment.ItemDetailFragment;

import network.NetworkChecker;

/**
 * One country's interest rate, opened from a row of the interest-rates tab: the item it sends in
 * the extras (id, countryCode, bank, rate, modificationDate, and the history as JSON), shown by
 * InterestFragment through ItemDetailFragment.
 */
public class ViewInterestRouterActivity extends ViewInterestInjectActivity {

    AccessGate pinChecker;

    NetworkChecker sessionChecker;

    Lockable lockHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdResourcesB.activity_view_interest);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        InterestFragment fragment = (InterestFragment) getSupportFragmentManager().findFragmentByTag("InterestFragment");
        if (fragment == null) {
            fragment = new InterestFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(IdResources.container, fragment, "InterestFragment")
                    .commit();
        }
        // Wired on each creation: a fragment restored after recreation comes back without one.
        ItemDetailFragment presenter = new ItemDetailFragment();
        presenter.setHost(fragment);
        presenter.setScope(new DefaultFragment());
        presenter.setItem(itemOf(getIntent()));
        fragment.setPresenter(presenter);
    }

    private static CountryItem itemOf(Intent intent) {
        CountryItem item = new CountryItem(intent.getStringExtra("id"), intent.getStringExtra("countryCode"),
                intent.getStringExtra("bank"), intent.getStringExtra("rate"), intent.getStringExtra("modificationDate"));
        item.history = new Gson().fromJson(intent.getStringExtra("history"), new TypeToken<ArrayList<TextItem>>() { }.getType());
        return item;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
