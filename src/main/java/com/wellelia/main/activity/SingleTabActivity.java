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
 * extra "tabIndex" is the tab's type, and the page is built and wired as the home screen builds it,
 * with the configured tab's settings and sub-tabs.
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
        SettingsNode tab = configuredTab(type);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(tab != null ? tab.getTitleRes() : IdResourcesC.app_name);
        }
        String tag = "SingleTab" + type;
        page = tab != null
                ? HomeRouterActivity.createFragmentWithArgs(this, tag, type, tab.getArgs(), tab.getChildren())
                : HomeRouterActivity.createFragment(this, tag, type);
        if (!page.isAdded()) {
            getSupportFragmentManager().beginTransaction().replace(IdResources.container, page, tag).commit();
        }
    }

    /** The configured tab of the type (its title, page settings and sub-tabs), or null. */
    private SettingsNode configuredTab(int type) {
        for (SettingsNode tab : BrandingConfigLoader.getBrandingConfig().getTabs()) {
            if (tab.getType() == type) {
                return tab;
            }
        }
        return null;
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
