/*
 * Hosts the settings screens, one fragment per page number, swapped into a single container and
 * pushed onto the back stack. onCreate applies the theme before inflating the layout, sets up the
 * toolbar, reads the page number from the intent's "target" extra and opens that page; later pages
 * come from SettingsListener callbacks. Back and the toolbar up button pop the back stack while
 * more than one entry remains, and otherwise finish the activity. On resume it shows ads and
 * authenticates when connected and not blocked, then logs the screen view.
 */
package com.wellelia.main.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceFragmentCompat;

import access.AccessGate;
import access.Lockable;

import app.analytics.AnalyticsTracker;

import app.core2.AnimationIds;
import app.core2.ColorResources;
import app.core2.IdResources;
import app.core2.IdResourcesB;

import app.settings.AllAnalysisSettingsFragment;
import app.settings.AnalysisSettingsFragment;
import app.settings.CalendarSettingsFragment;
import app.settings.ConverterCurrenciesFragment;
import app.settings.DividendsDateFragment;
import app.settings.FundAnalysisFragment;
import app.settings.HolidaysCountriesFragment;
import app.settings.NotificationSettingsFragment;
import app.settings.SettingsFragment;
import app.settings.VideoAnalysisSettingsFragment;

import app.listeners.SettingsListener;

import ui.presenter.PresenterScope;
import ui.presenter.BasePresenter;

import network.NetworkChecker;

import app.serverlist.ServerDataRequester;
import app.serverlist.ServerListFragment;
import app.serverlist.ServerListPresenter;

import app.util.AppUtils;
import app.util.Logger;

public class SettingsActivity extends SettingsActivityBase implements SettingsListener {

    /**
     * SettingsInjector's methods write these fields. onResume uses networkChecker and adPolicy
     * without null checks, while the analyticsTracker call sits inside a catch.
     */
    AnalyticsTracker analyticsTracker;

    NetworkChecker networkChecker;

    AccessGate adPolicy;

    Lockable adDisplayer;

    /**
     * The page number is read once in onCreate. Zero, and any number without its own case, open
     * the main settings page.
     */
    private int targetPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme has to come before setContentView for the theme to apply to the inflated views.
        setupTheme();

        setContentView(IdResourcesB.activity_settings);
        setupToolbar();
        readTarget();
        openTargetPage();

        registerBackHandler();
    }

    private void setupTheme() {
        setTheme(
                ColorResources.settings_theme
        );
    }

    private void setupToolbar() {
        Toolbar tb = (Toolbar) findViewById(IdResources.toolbar);
        setSupportActionBar(tb);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    private void registerBackHandler() {
        // The callback is enabled from the start and bound to this activity's lifecycle, so it
        // handles back presses while the activity is started.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backOrFinish();
            }
        });
    }

    private void backOrFinish() {
        // The test is more than 1, not more than 0, because the first page is itself on the back
        // stack. For example, main then Calendar gives a count of 2 and back pops to main; at a
        // count of 1, back finishes the activity rather than leaving the container empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    private void readTarget() {
        Bundle args = getIntent().getExtras();
        // A missing extras bundle and a missing key both lead to page 0.
        if (args != null && args.containsKey("target")) {
            targetPage = args.getInt("target");
        } else {
            targetPage = 0;
        }
    }

    private void openTargetPage() {
        showSettingsPage(targetPage);
    }

    private void showSettingsPage(int target) {
        // Every case except 10 looks up its fragment by tag and creates and shows one only when
        // none exists, so a page already in the manager is not added twice. The default branch
        // handles 0 and any unknown number.
        switch (target) {
            default: {
                SettingsFragment f =
                        (SettingsFragment) getSupportFragmentManager()
                                .findFragmentByTag("HomeSettingsFragment");
                if (f == null) {
                    f = new SettingsFragment();
                    showFragment(f, "HomeSettingsFragment");
                }
                // Only the main page gets a listener. It is set again even on a fragment found by
                // tag, so that page's option clicks reach onOptionSelected after the activity is
                // recreated.
                f.setListener(this);
            }
            break;
            case 1: {
                AllAnalysisSettingsFragment f =
                        (AllAnalysisSettingsFragment) getSupportFragmentManager()
                                .findFragmentByTag("AllAnalSettingsFragment");
                if (f == null) {
                    f = new AllAnalysisSettingsFragment();
                    showFragment(f, "AllAnalSettingsFragment");
                }
            }
            break;
            case 2: {
                AnalysisSettingsFragment f =
                        (AnalysisSettingsFragment) getSupportFragmentManager()
                                .findFragmentByTag("TechAnalSettingsFragment");
                if (f == null) {
                    f = new AnalysisSettingsFragment();
                    showFragment(f, "TechAnalSettingsFragment");
                }
            }
            break;
            case 3: {
                FundAnalysisFragment f =
                        (FundAnalysisFragment) getSupportFragmentManager()
                                .findFragmentByTag("FundAnalSettingsFragment");
                if (f == null) {
                    f = new FundAnalysisFragment();
                    showFragment(f, "FundAnalSettingsFragment");
                }
            }
            break;
            case 4: {
                VideoAnalysisSettingsFragment f =
                        (VideoAnalysisSettingsFragment) getSupportFragmentManager()
                                .findFragmentByTag("VideoAnalSettingsFragment");
                if (f == null) {
                    f = new VideoAnalysisSettingsFragment();
                    showFragment(f, "VideoAnalSettingsFragment");
                }
            }
            break;
            case 5: {
                CalendarSettingsFragment f =
                        (CalendarSettingsFragment) getSupportFragmentManager()
                                .findFragmentByTag("CalendarSettingsFragment");
                if (f == null) {
                    f = new CalendarSettingsFragment();
                    showFragment(f, "CalendarSettingsFragment");
                }
            }
            break;
            case 6: {
                HolidaysCountriesFragment f =
                        (HolidaysCountriesFragment) getSupportFragmentManager()
                                .findFragmentByTag("HolidaysSettingsFragment");
                if (f == null) {
                    f = new HolidaysCountriesFragment();
                    showFragment(f, "HolidaysSettingsFragment");
                }
            }
            break;
            case 7: {
                ConverterCurrenciesFragment f =
                        (ConverterCurrenciesFragment) getSupportFragmentManager()
                                .findFragmentByTag("ConverterSettingsFragment");
                if (f == null) {
                    f = new ConverterCurrenciesFragment();
                    showFragment(f, "ConverterSettingsFragment");
                }
            }
            break;
            case 8: {
                DividendsDateFragment f =
                        (DividendsDateFragment) getSupportFragmentManager()
                                .findFragmentByTag("DividendsSettingsFragment");
                if (f == null) {
                    f = new DividendsDateFragment();
                    showFragment(f, "DividendsSettingsFragment");
                }
            }
            break;
            case 9: {
                NotificationSettingsFragment f =
                        (NotificationSettingsFragment) getSupportFragmentManager()
                                .findFragmentByTag("NotificationsSettingsFragment");
                if (f == null) {
                    f = new NotificationSettingsFragment();
                    showFragment(f, "NotificationsSettingsFragment");
                }
            }
            break;
            case 10: {
                // The server list needs a presenter before it is shown. The presenter and data
                // requester reference each other, the screen is the presenter's host, and the
                // intent's extras become saved arguments. A found fragment that still has its
                // presenter skips this wiring.
                ServerListFragment serverListScreen;
                if (getSupportFragmentManager().findFragmentByTag("MetaTraderServerFragment") != null) {
                    serverListScreen = (ServerListFragment) getSupportFragmentManager()
                            .findFragmentByTag("MetaTraderServerFragment");
                } else {
                    serverListScreen = new ServerListFragment();
                }
                if (serverListScreen != null && !serverListScreen.hasPresenter()) {
                    BasePresenter presenter = new ServerListPresenter();
                    PresenterScope retainedDataSource = new ServerDataRequester();
                    presenter.setHost(serverListScreen);
                    presenter.setScope(retainedDataSource);
                    retainedDataSource.setModel(presenter);
                    serverListScreen.setPresenter(presenter);
                    if (getIntent().getExtras() != null) {
                        serverListScreen.setSavedArguments(getIntent().getExtras());
                    }
                }
                // The fragment is shown only once it has a presenter and is not yet added, so a
                // fragment already in the manager stays as it is.
                if (serverListScreen != null && serverListScreen.hasPresenter() &&
                        !serverListScreen.isAdded()) {
                    // This is the same transaction showFragment builds, written out here because
                    // showFragment only accepts a PreferenceFragmentCompat.
                    FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        t.setCustomAnimations(
                                AnimationIds.enter,
                                AnimationIds.exit,
                                AnimationIds.pop_enter,
                                AnimationIds.pop_exit
                        );
                    }
                    t.replace(
                            IdResources.container,
                            serverListScreen,
                            "MetaTraderServerFragment"
                    );
                    t.addToBackStack("setting");
                    t.commit();
                }
            }
            break;
        }
    }

    public void showFragment(PreferenceFragmentCompat frag, String tag) {
        // An already added fragment is skipped, so selecting the same page again does nothing.
        if (!frag.isAdded()) {
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            // The first page appears without custom animations because the back stack is still
            // empty; later pages use the enter and exit animations, and popping uses the reverse
            // pair.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                t.setCustomAnimations(
                        AnimationIds.enter,
                        AnimationIds.exit,
                        AnimationIds.pop_enter,
                        AnimationIds.pop_exit
                );
            }
            t.replace(
                    IdResources.container,
                    frag,
                    tag
            );
            // Every page, the first included, joins the back stack under the same name, which is
            // why backOrFinish compares the count against 1.
            t.addToBackStack("setting");
            t.commit();
        }
    }

    @Override
    public void onOptionSelected(int target) {
        showSettingsPage(target);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true so the base class does not also act on the up button.
        if (item.getItemId() == android.R.id.home) {
            backOrFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads and authentication need a connection and no block. Logging runs regardless, and its
        // exceptions are only logged.
        if (networkChecker.isConnected() && !adPolicy.isBlocked()) {
            adDisplayer.apply();
            AppUtils.authenticate(this, false, getSubscriptions());
        }
        try {
            analyticsTracker.logScreen("/analytics/settings/");
        } catch (Exception ex) {
            Logger.logException(ex);
        }

    }
}
