package com.wellelia.main.activity;

import android.os.Bundle;
import android.view.MenuItem;

import access.AccessGate;
import access.Lockable;

import app.calendar.ui.CalendarEventDetailFragment;
import app.calendar.ui.CalendarEventDetailPresenter;
import app.calendar.ui.CalendarEventLoader;
import app.core2.IdResourcesC;

import network.NetworkChecker;

/**
 * Shows one economic event (CalendarEventDetailFragment) for the id that a calendar row hands in as
 * the "id" extra. The fragment is looked up by its tag first, so a recreated activity wires the
 * restored fragment instead of adding a second one.
 */
public class ViewCalendarRouterActivity extends ViewCalendarInjectActivity {

    AccessGate pinChecker;

    NetworkChecker sessionChecker;

    Lockable lockHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(IdResourcesC.calendarEventTitle);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        CalendarEventDetailFragment fragment = (CalendarEventDetailFragment) getSupportFragmentManager()
                .findFragmentByTag("CalendarEventDetailFragment");
        if (fragment == null) {
            fragment = new CalendarEventDetailFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, fragment, "CalendarEventDetailFragment").commit();
        }
        if (!fragment.hasPresenter()) {
            CalendarEventDetailPresenter presenter = new CalendarEventDetailPresenter();
            CalendarEventLoader loader = new CalendarEventLoader();
            presenter.setHost(fragment);
            presenter.setScope(loader);
            presenter.setEventId(getIntent().getStringExtra("id"));
            loader.setModel(presenter);
            fragment.setPresenter(presenter);
        }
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
