package com.wellelia.main.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import access.AccessGate;
import access.Lockable;

import app.core.BrandingConfigLoader;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;
import app.model.SettingsNode;

import network.NetworkChecker;
import ui.presenter.BaseScreenFragment;

/**
 * One home tab on a screen of its own, as the home screen opens a section (onCategorySelected): the
 * extra "tabIndex" is the tab's type, and the page is built and wired as the home screen builds it.
 */
public class SingleTabActivity extends SingleTabInjectActivity {

    AccessGate pinChecker;

    NetworkChecker sessionChecker;

    Lockable lockHandler;

    private Fragment page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdResourcesB.activity_settings);
        setSupportActionBar((Toolbar) findViewById(IdResources.toolbar));
        int type = getIntent().getIntExtra("tabIndex", 0);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(titleOf(type));
        }
        String tag = "SingleTab" + type;
        page = HomeRouterActivity.createFragment(this, tag, type);
        if (!page.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(IdResources.container, page, tag).commit();
        }
    }

    /** The configured tab's title for the type, or the app's name. */
    private int titleOf(int type) {
        for (SettingsNode tab : BrandingConfigLoader.getBrandingConfig().getTabs()) {
            if (tab.getType() == type) {
                return tab.getTitleRes();
            }
        }
        return IdResourcesC.app_name;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is the only one shown, so it is visible while the screen is.
        if (page instanceof BaseScreenFragment) {
            ((BaseScreenFragment) page).markVisible();
        }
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
