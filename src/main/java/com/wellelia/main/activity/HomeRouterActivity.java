/*
 * Runs the home screen: a drawer menu, a toolbar and a tab pager whose pages, titles and drawer
 * entries all come from the branding config's tab list and menu groups. onCreate builds the drawer
 * first, so the toolbar is the action bar, then the pager, whose adapter gets one view fragment
 * per tab type, each wired to a presenter and a scope that point back at each other. Page changes
 * keep the toolbar filter, refresh and classic-view items, the analytics screen log and the
 * visible-page mark in step with the current tab's type. Drawer taps, topic picks and bottom-tab
 * switches arrive through the listener methods, and menu actions go through handleMenuAction,
 * which opens links, store pages, settings, dialogs or partner apps. At start it also shows a
 * one-time notifications dialog and runs an integrity check until a passing result has been
 * stored.
 */
package com.wellelia.main.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.wellelia.main.MainApp;
import com.wellelia.main.code.fragments.analListFragment.AnalListView;
import com.wellelia.main.code.fragments.analVideosListFragment.AnalVideoListView;
import com.wellelia.main.code.fragments.calendarListFragment.CalendarListView;
import com.wellelia.main.code.fragments.currencyConverterFragment.CurrencyConverterView;
import com.wellelia.main.code.fragments.favoritesListFragment.FavoritesListView;
import com.wellelia.main.code.fragments.fixDatesListFragment.FixDatesListView;
import com.wellelia.main.code.fragments.interestListFragment.InterestListView;
import com.wellelia.main.code.fragments.marketListFragment.MarketListView;
import com.wellelia.main.code.fragments.signalsListFragment.SignalsListView;
import com.wellelia.main.code.fragments.strategiesListFragment.StrategiesListView;
import com.wellelia.main.code.fragments.videoCoursesListFragment.VideoCoursesListView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import access.AccessGate;
import access.Lockable;
import account.EmailProvider;
import account.PremiumChecker;
import account.SessionRefresher;
import account.TokenProvider;
import app.list.FragmentTabAdapter;
import app.analysis.AnalysisPresenter;
import app.analysis.ListPresenter;
import app.analytics.AnalyticsTracker;
import auth.NeedsAuthChecker;
import app.settings.base.BaseSettingsActivity;
import menu.MenuActionListener;
import calendar.CalendarDatePresenter;
import calendar.CalendarListPresenter;
import app.converter.ConverterPresenter;
import app.converter.CurrencyRatesLoader;
import core.AppInitializer;
import app.core.BrandingConfigLoader;
import app.core.IntegrityChecker;
import app.core.MetaTraderLinks;
import app.core.PeakTracker;
import app.core.TimezoneHelper;
import app.core.TokenReplacer;
import favorites.FavoritesPresenter;
import favorites.FavoritesScope;
import fixdates.FixDatesPresenter;
import fixdates.FixDatesScope;
import app.calendar.CalendarPresenter;
import app.calendar.HolidaysFragment;
import app.calendar.HolidaysLoader;
import interest.InterestPresenter;
import interest.InterestScope;
import launcher.ExternalAppLauncher;
import app.screens.LessonListScreen;
import app.screens.PresenterScreen;
import app.screens.ScreenBase;
import app.contract.TabSelectListener;
import listeners.ConfirmCallback;
import locale.LocaleManager;
import market.MarketPresenter;
import market.MarketScope;
import network.NetworkChecker;
import app.model.MenuAction;
import app.model.MenuGroup;
import app.model.SettingsNode;
import app.model.TabArgs;
import ui.presenter.BasePresenter;
import ui.presenter.BaseScreenFragment;
import ui.presenter.PresenterScope;
import app.core2.ColorResources;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;
import app.core2.StringResources;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import signals.SignalsPresenter;
import signals.SignalsScope;
import strategies.StrategiesPresenter;
import strategies.StrategiesScope;
import contract.TabPresenter;
import app.tabs.MultiPageTabFragment;
import app.tabs.TabFragmentBase;
import app.tabs.TabSelectionPresenter;
import app.util.AppUtils;
import app.util.DialogFactory;
import app.util.Logger;
import app.util.Prefs;
import app.util.TopicSubscriptions;
import videocourses.VideoCoursesPresenter;
import videocourses.VideoCoursesScope;
import app.ui.videolist.VideoListPresenter;
import app.ui.videolist.VideoListScreen;
import v3.WebBaseFragment;
import v3.WebPageFragment;
import v3.WebPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Registered as the drawer's item listener in setupNavigationMenu, and also implements the
 * bottom-tab and menu-action listener methods further down.
 */
public class HomeRouterActivity extends HomeActivityHiltBase implements NavigationView.OnNavigationItemSelectedListener, TabSelectListener, MenuActionListener {

    NeedsAuthChecker needsAuthChecker;
    AnalyticsTracker analyticsTracker;
    /**
     * Premium status hides the premium menu group, adds the logout drawer item and skips the
     * re-authentication in onResume.
     */
    PremiumChecker premiumChecker;
    /**
     * Refreshed right before each authenticate call, both on logout confirmation and in onResume.
     */
    SessionRefresher sessionRefresher;
    /**
     * The email here and the token from tokenProvider go as extras to partner apps in
     * openAppOrStore, each only when not empty.
     */
    EmailProvider emailProvider;
    TokenProvider tokenProvider;
    AccessGate adPolicy;
    NetworkChecker networkChecker;
    Lockable adDisplayer;
    /**
     * Null until setupViewPager runs; onNavigationItemSelected ignores taps until then, and the
     * menu code falls back to currentTabIndex.
     */
    private ViewPager viewPager;
    /**
     * Toolbar items cached by onCreateOptionsMenu; they are null until the menu is built, so their
     * uses check for null first.
     */
    private MenuItem classicViewMenuItem;
    private MenuItem firstMenuItem;
    private MenuItem secondMenuItem;
    /**
     * Static, so a tab index read from one launch's extras stays in place for later instances in
     * the same process whose intent has no _tabIndex extra.
     */
    private static int initialTab = 0;
    private FragmentTabAdapter tabAdapter;
    /**
     * Maps a pager position to the sub-tab to open there; created only when the extras carry a
     * sub-tab key, and each entry is removed once createTabsView applies it.
     */
    private Map subTabIndexes;
    /**
     * Takes initialTab's value when the object is constructed, before readIntentExtras may change
     * it; after that only onPageSelected updates it.
     */
    private int currentTabIndex = initialTab;
    /**
     * Index of the shown bottom navigation fragment, whose tag is BottomNavigationFragment plus
     * this index; read from extras, overridden by saved state in onCreate and saved again in
     * onSaveInstanceState.
     */
    private int bottomTabIndex = 0;
    private Dialog currentDialog;

    /**
     * Returns the calendar page for pager position i: the fragment the fragment manager already
     * holds under that position's switcher tag if there is one, otherwise a new one. Only a
     * fragment without a presenter gets wired, so a restored page that still has its presenter
     * keeps it and is not linked twice.
     */
    private CalendarListView createCalendarView(int i) {
        CalendarListView calendarListView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            calendarListView = (CalendarListView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            calendarListView = new CalendarListView();
        }
        // Wiring links both ways: the presenter holds the view as host and the list presenter as
        // scope, the scope holds the presenter back as its model, and the view is handed the
        // presenter last.
        if (calendarListView != null && !calendarListView.hasPresenter()) {
            CalendarDatePresenter calendarDatePresenter = new CalendarDatePresenter();
            CalendarListPresenter calendarListPresenter = new CalendarListPresenter();
            calendarDatePresenter.setHost(calendarListView);
            calendarDatePresenter.setScope(calendarListPresenter);
            calendarListPresenter.setModel(calendarDatePresenter);
            calendarListView.setPresenter(calendarDatePresenter);
        }
        return calendarListView;
    }

    /**
     * Same reuse-or-create and wire-once steps as createCalendarView, with a converter presenter
     * fed by a rates loader as its scope.
     */
    private CurrencyConverterView createCurrencyConverterView(int i) {
        CurrencyConverterView currencyConverterView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            currencyConverterView = (CurrencyConverterView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            currencyConverterView = new CurrencyConverterView();
        }
        if (currencyConverterView != null && !currencyConverterView.hasPresenter()) {
            ConverterPresenter converterPresenter = new ConverterPresenter();
            CurrencyRatesLoader currencyRatesLoader = new CurrencyRatesLoader();
            converterPresenter.setHost(currencyConverterView);
            converterPresenter.setScope(currencyRatesLoader);
            currencyRatesLoader.setModel(converterPresenter);
            currencyConverterView.setPresenter(converterPresenter);
        }
        return currencyConverterView;
    }

    /**
     * Favorites page built with the reuse-or-create and wire-once steps of createCalendarView.
     */
    private FavoritesListView createFavoritesView(int i) {
        FavoritesListView favoritesListView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            favoritesListView = (FavoritesListView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            favoritesListView = new FavoritesListView();
        }
        if (favoritesListView != null && !favoritesListView.hasPresenter()) {
            FavoritesPresenter presenter = new FavoritesPresenter();
            FavoritesScope favoritesScope = new FavoritesScope();
            presenter.setHost(favoritesListView);
            presenter.setScope(favoritesScope);
            favoritesScope.setModel(presenter);
            favoritesListView.setPresenter(presenter);
        }
        return favoritesListView;
    }

    /**
     * Fix dates page built with the reuse-or-create and wire-once steps of createCalendarView.
     */
    private FixDatesListView createFixDatesView(int i) {
        FixDatesListView fixDatesListView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            fixDatesListView = (FixDatesListView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            fixDatesListView = new FixDatesListView();
        }
        if (fixDatesListView != null && !fixDatesListView.hasPresenter()) {
            FixDatesPresenter fixDatesPresenter = new FixDatesPresenter();
            FixDatesScope fixDatesScope = new FixDatesScope();
            fixDatesPresenter.setHost(fixDatesListView);
            fixDatesPresenter.setScope(fixDatesScope);
            fixDatesScope.setModel(fixDatesPresenter);
            fixDatesListView.setPresenter(fixDatesPresenter);
        }
        return fixDatesListView;
    }

    // Tag under which the pager adapter stores the page at the given position
    private String switcherTag(int i) {
        return "android:switcher:" + IdResources.view_pager + ":" + i;
    }

    /**
     * The fundamental list type is set on the view only when it is newly created; a reused
     * fragment keeps whatever type it was made with. The analysis scope gets the fundamental type
     * string separately, only when a new presenter is wired.
     */
    private AnalListView createFundamentalAnalView(int i) {
        AnalListView analListView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            analListView = (AnalListView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            analListView = new AnalListView();
            analListView.setAnalType(2);
        }
        if (analListView != null && !analListView.hasPresenter()) {
            ListPresenter listPresenter = new ListPresenter();
            AnalysisPresenter analysisPresenter = new AnalysisPresenter();
            listPresenter.setHost(analListView);
            listPresenter.setScope(analysisPresenter);
            analysisPresenter.setModel(listPresenter);
            analysisPresenter.setType("fundamental");
            analListView.setPresenter(listPresenter);
        }
        return analListView;
    }

    /**
     * Holidays page: a calendar presenter with a holidays loader as scope, reused and wired like
     * createCalendarView.
     */
    private HolidaysFragment createHolidaysView(int i) {
        HolidaysFragment holidaysFragment = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            holidaysFragment = (HolidaysFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            holidaysFragment = new HolidaysFragment();
        }
        if (holidaysFragment != null && !holidaysFragment.hasPresenter()) {
            CalendarPresenter presenter = new CalendarPresenter();
            HolidaysLoader holidaysLoader = new HolidaysLoader();
            presenter.setHost(holidaysFragment);
            presenter.setScope(holidaysLoader);
            holidaysLoader.setModel(presenter);
            holidaysFragment.setPresenter(presenter);
        }
        return holidaysFragment;
    }

    /**
     * Reads the launch extras. Sub-tab keys are read only when _tabIndex is present: each key
     * containing _subTabIndex has that text removed and the rest parsed as a pager position, so
     * extras {_tabIndex: 2, 2_subTabIndex: 1} give initialTab 2 and subTabIndexes {2: 1}. A
     * remainder that is not an integer throws NumberFormatException. bottomTabIndex is read
     * independently of _tabIndex.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("_tabIndex")) {
                int i = extras.getInt("_tabIndex");
                for (String s : extras.keySet()) {
                    if (s.contains("_subTabIndex")) {
                        if (this.subTabIndexes == null) {
                            this.subTabIndexes = new HashMap();
                        }
                        this.subTabIndexes.put(Integer.parseInt(s.replace("_subTabIndex", "")), extras.getInt(s));
                    }
                }
                // setupViewPager later opens this position and sets the toolbar items for its
                // type.
                initialTab = i;
            }
            if (extras.containsKey("bottomTabIndex")) {
                this.bottomTabIndex = extras.getInt("bottomTabIndex");
            }
        }
    }

    /**
     * Interest page built with the reuse-or-create and wire-once steps of createCalendarView.
     */
    private InterestListView createInterestView(int i) {
        InterestListView interestListView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            interestListView = (InterestListView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            interestListView = new InterestListView();
        }
        if (interestListView != null && !interestListView.hasPresenter()) {
            InterestPresenter interestPresenter = new InterestPresenter();
            InterestScope interestScope = new InterestScope();
            interestPresenter.setHost(interestListView);
            interestPresenter.setScope(interestScope);
            interestScope.setModel(interestPresenter);
            interestListView.setPresenter(interestPresenter);
        }
        return interestListView;
    }

    /**
     * Market page built with the reuse-or-create and wire-once steps of createCalendarView.
     */
    private MarketListView createMarketView(int i) {
        MarketListView marketListView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            marketListView = (MarketListView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            marketListView = new MarketListView();
        }
        if (marketListView != null && !marketListView.hasPresenter()) {
            MarketPresenter marketPresenter = new MarketPresenter();
            MarketScope marketScope = new MarketScope();
            marketPresenter.setHost(marketListView);
            marketPresenter.setScope(marketScope);
            marketScope.setModel(marketPresenter);
            marketListView.setPresenter(marketPresenter);
        }
        return marketListView;
    }

    /**
     * Returns the branding config's menu groups, dropping for premium users any group titled with
     * the premium section string. setupNavigationMenu and onNavigationItemSelected both call it,
     * and the id mapping between them depends on both calls seeing the same list, so premium
     * status changing in between would shift the actions.
     */
    private MenuGroup[] getVisibleMenuGroups() {
        MenuGroup[] menuGroups = BrandingConfigLoader.getBrandingConfig().getMenuGroups();
        if (this.premiumChecker.isPremium()) {
            ArrayList arrayList = new ArrayList();
            int length = menuGroups.length;
            for (int i = 0; i < length; i++) {
                MenuGroup menuGroup = menuGroups[i];
                if (menuGroup.getTitleRes() != IdResourcesC.premium_section) {
                    arrayList.add(menuGroup);
                }
            }
            menuGroups = (MenuGroup[]) arrayList.toArray(new MenuGroup[0]);
        }
        return menuGroups;
    }

    /**
     * Shorthand for createFragmentWithArgs without tab args or child nodes, so types 14 and 16
     * hand null to the web and tab-selection presenters.
     */
    public static Fragment createFragment(Context context, String str, int i) {
        return createFragmentWithArgs(context, str, i, null, null);
    }

    /**
     * Static counterpart of the per-page factories for callers outside this pager: str is the
     * fragment tag to look up and i the tab type code. The context must be an AppCompatActivity,
     * since it is cast to reach its fragment manager. A fragment already under the tag is reused
     * whatever its class; otherwise the type picks a new one, and types outside 1 to 16 give the
     * all-analysis list with type 0.
     */
    public static Fragment createFragmentWithArgs(Context context, String str, int i, TabArgs tabArgs, SettingsNode[] settingsNodeArr) {
        FragmentActivity activity = (AppCompatActivity) context;
        Fragment fragment;
        if (activity.getSupportFragmentManager().findFragmentByTag(str) == null) {
            AnalListView analListView;
            switch (i) {
                case 1:
                    analListView = new AnalListView();
                    fragment = analListView;
                    analListView.setAnalType(1);
                    break;
                case 2:
                    analListView = new AnalListView();
                    fragment = analListView;
                    analListView.setAnalType(2);
                    break;
                case 3:
                    fragment = new AnalVideoListView();
                    break;
                case 4:
                    fragment = new SignalsListView();
                    break;
                case 5:
                    fragment = new MarketListView();
                    break;
                case 6:
                    fragment = new CalendarListView();
                    break;
                case 7:
                    fragment = new InterestListView();
                    break;
                case 8:
                    fragment = new HolidaysFragment();
                    break;
                case 9:
                    fragment = new CurrencyConverterView();
                    break;
                case 10:
                    fragment = new FixDatesListView();
                    break;
                case 11:
                    fragment = new StrategiesListView();
                    break;
                case 12:
                    fragment = new VideoCoursesListView();
                    break;
                case 13:
                    fragment = new FavoritesListView();
                    break;
                case 14:
                    fragment = new WebPageFragment();
                    break;
                case 15:
                    fragment = new LessonListScreen();
                    break;
                case 16:
                    fragment = new MultiPageTabFragment();
                    break;
                default:
                    analListView = new AnalListView();
                    fragment = analListView;
                    analListView.setAnalType(0);
                    break;
            }
        } else {
            fragment = activity.getSupportFragmentManager().findFragmentByTag(str);
        }
        // Wiring applies only to BaseScreenFragment instances that lack a presenter; the second
        // switch picks the same presenter and scope pair per type as the pager factories, and a
        // reused fragment still gets the pair chosen by i.
        if (fragment instanceof BaseScreenFragment) {
            BaseScreenFragment baseScreenFragment = (BaseScreenFragment) fragment;
            if (!baseScreenFragment.hasPresenter()) {
                Context presenterContext = null;
                BasePresenter presenter;
                PresenterScope model;
                AnalysisPresenter analysisPresenter;
                switch (i) {
                    case 1:
                        presenter = new ListPresenter();
                        analysisPresenter = new AnalysisPresenter();
                        model = analysisPresenter;
                        analysisPresenter.setType("technical");
                        break;
                    case 2:
                        presenter = new ListPresenter();
                        analysisPresenter = new AnalysisPresenter();
                        model = analysisPresenter;
                        analysisPresenter.setType("fundamental");
                        break;
                    case 3:
                        presenter = new VideoListScreen();
                        model = new VideoListPresenter();
                        break;
                    case 4:
                        presenter = new SignalsPresenter();
                        model = new SignalsScope();
                        break;
                    case 5:
                        presenter = new MarketPresenter();
                        model = new MarketScope();
                        break;
                    case 6:
                        presenter = new CalendarDatePresenter();
                        model = new CalendarListPresenter();
                        break;
                    case 7:
                        presenter = new InterestPresenter();
                        model = new InterestScope();
                        break;
                    case 8:
                        presenter = new CalendarPresenter();
                        model = new HolidaysLoader();
                        break;
                    case 9:
                        presenter = new ConverterPresenter();
                        model = new CurrencyRatesLoader();
                        break;
                    case 10:
                        presenter = new FixDatesPresenter();
                        model = new FixDatesScope();
                        break;
                    case 11:
                        presenter = new StrategiesPresenter();
                        model = new StrategiesScope();
                        break;
                    case 12:
                        presenter = new VideoCoursesPresenter();
                        model = new VideoCoursesScope();
                        break;
                    case 13:
                        presenter = new FavoritesPresenter();
                        model = new FavoritesScope();
                        break;
                    case 14:
                        presenter = new WebPresenter(tabArgs);
                        model = new WebBaseFragment();
                        break;
                    // Type 15 is the only case that also hands the context to the presenter as its
                    // model, through presenterContext below.
                    case 15:
                        presenter = new PresenterScreen();
                        model = new ScreenBase();
                        presenterContext = context;
                        break;
                    case 16:
                        // Unlike createTabsView, no pending sub-tab is applied here and the
                        // presenter gets no model besides its scope.
                        presenter = new TabSelectionPresenter(settingsNodeArr);
                        model = new TabFragmentBase();
                        break;
                    // The default presenter's analysis scope gets no type string, as in
                    // createAllAnalView.
                    default:
                        presenter = new ListPresenter();
                        model = new AnalysisPresenter();
                        break;
                }
                // Host and scope are set before the scope links back to the presenter, and the
                // fragment receives the presenter only after all links exist.
                presenter.setHost(fragment);
                presenter.setScope(model);
                if (presenterContext != null) {
                    presenter.setModel(presenterContext);
                }
                model.setModel(presenter);
                baseScreenFragment.setPresenter(presenter);
            }
        }
        return fragment;
    }

    /**
     * Multi-page page for position i whose presenter is built with the tab's child nodes and also
     * gets this activity as its model. A pending sub-tab index for this position is applied once
     * and removed, so a presenter built again later for the same position starts at its default
     * selection.
     */
    private MultiPageTabFragment createTabsView(SettingsNode[] settingsNodeArr, int i) {
        MultiPageTabFragment multiPageTabFragment = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            multiPageTabFragment = (MultiPageTabFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            multiPageTabFragment = new MultiPageTabFragment();
        }
        if (multiPageTabFragment != null && !multiPageTabFragment.hasPresenter()) {
            TabSelectionPresenter tabSelectionPresenter = new TabSelectionPresenter(settingsNodeArr);
            TabFragmentBase tabFragmentBase = new TabFragmentBase();
            Map map = this.subTabIndexes;
            // Example: subTabIndexes {3: 2} with i = 3 selects sub-tab 2 and leaves the map empty;
            // with i = 1 nothing is selected and the map is unchanged.
            if (map != null && map.size() > 0 && this.subTabIndexes.containsKey(i)) {
                tabSelectionPresenter.setSelectedIndex((Integer) this.subTabIndexes.get(i));
                this.subTabIndexes.remove(i);
            }
            tabSelectionPresenter.setHost(multiPageTabFragment);
            tabSelectionPresenter.setScope(tabFragmentBase);
            tabSelectionPresenter.setModel(this);
            tabFragmentBase.setModel(tabSelectionPresenter);
            multiPageTabFragment.setPresenter(tabSelectionPresenter);
        }
        return multiPageTabFragment;
    }

    /**
     * Signals page built with the reuse-or-create and wire-once steps of createCalendarView.
     */
    private SignalsListView createSignalsView(int i) {
        SignalsListView signalsListView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            signalsListView = (SignalsListView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            signalsListView = new SignalsListView();
        }
        if (signalsListView != null && !signalsListView.hasPresenter()) {
            SignalsPresenter signalsPresenter = new SignalsPresenter();
            SignalsScope signalsScope = new SignalsScope();
            signalsPresenter.setHost(signalsListView);
            signalsPresenter.setScope(signalsScope);
            signalsScope.setModel(signalsPresenter);
            signalsListView.setPresenter(signalsPresenter);
        }
        return signalsListView;
    }

    /**
     * Strategies page built with the reuse-or-create and wire-once steps of createCalendarView.
     */
    private StrategiesListView createStrategiesView(int i) {
        StrategiesListView strategiesListView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            strategiesListView = (StrategiesListView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            strategiesListView = new StrategiesListView();
        }
        if (strategiesListView != null && !strategiesListView.hasPresenter()) {
            StrategiesPresenter strategiesPresenter = new StrategiesPresenter();
            StrategiesScope strategiesScope = new StrategiesScope();
            strategiesPresenter.setHost(strategiesListView);
            strategiesPresenter.setScope(strategiesScope);
            strategiesScope.setModel(strategiesPresenter);
            strategiesListView.setPresenter(strategiesPresenter);
        }
        return strategiesListView;
    }

    /**
     * Type code of the tab at pager position i, or -1 when i is outside the tab list, which
     * updateMenuForTab treats as hide-all.
     */
    private int getTabType(int i) {
        SettingsNode[] tabs = BrandingConfigLoader.getBrandingConfig().getTabs();
        return (i >= tabs.length || i < 0) ? -1 : tabs[i].getType();
    }

    /**
     * Title resource of tab i, falling back to the app name when i is out of range, as for
     * updateTabMenu's 999 code whenever there are fewer tabs than that.
     */
    private int getTabTitleRes(int i) {
        SettingsNode[] tabs = BrandingConfigLoader.getBrandingConfig().getTabs();
        return (i >= tabs.length || i < 0) ? IdResourcesC.app_name : tabs[i].getTitleRes();
    }

    /**
     * The technical list type is set only on a new view, and the type string on the analysis scope
     * only when a new presenter is wired, as in createFundamentalAnalView.
     */
    private AnalListView createTechnicalAnalView(int i) {
        AnalListView analListView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            analListView = (AnalListView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            analListView = new AnalListView();
            analListView.setAnalType(1);
        }
        if (analListView != null && !analListView.hasPresenter()) {
            ListPresenter listPresenter = new ListPresenter();
            AnalysisPresenter analysisPresenter = new AnalysisPresenter();
            listPresenter.setHost(analListView);
            listPresenter.setScope(analysisPresenter);
            analysisPresenter.setModel(listPresenter);
            analysisPresenter.setType("technical");
            analListView.setPresenter(listPresenter);
        }
        return analListView;
    }

    /**
     * Video courses page built with the reuse-or-create and wire-once steps of createCalendarView.
     */
    private VideoCoursesListView createVideoCoursesView(int i) {
        VideoCoursesListView videoCoursesListView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            videoCoursesListView = (VideoCoursesListView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            videoCoursesListView = new VideoCoursesListView();
        }
        if (videoCoursesListView != null && !videoCoursesListView.hasPresenter()) {
            VideoCoursesPresenter videoCoursesPresenter = new VideoCoursesPresenter();
            VideoCoursesScope videoCoursesScope = new VideoCoursesScope();
            videoCoursesPresenter.setHost(videoCoursesListView);
            videoCoursesPresenter.setScope(videoCoursesScope);
            videoCoursesScope.setModel(videoCoursesPresenter);
            videoCoursesListView.setPresenter(videoCoursesPresenter);
        }
        return videoCoursesListView;
    }

    /**
     * Here the class VideoListScreen acts as presenter and VideoListPresenter as its scope, the
     * same pair createFragmentWithArgs uses for type 3.
     */
    private AnalVideoListView createAnalVideoView(int i) {
        AnalVideoListView analVideoListView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            analVideoListView = (AnalVideoListView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            analVideoListView = new AnalVideoListView();
        }
        if (analVideoListView != null && !analVideoListView.hasPresenter()) {
            VideoListScreen videoListScreen = new VideoListScreen();
            VideoListPresenter videoListPresenter = new VideoListPresenter();
            videoListScreen.setHost(analVideoListView);
            videoListScreen.setScope(videoListPresenter);
            videoListPresenter.setModel(videoListScreen);
            analVideoListView.setPresenter(videoListScreen);
        }
        return analVideoListView;
    }

    /**
     * Web page for position i; the tab's args reach only a newly made presenter's constructor, so
     * a reused page that kept its presenter keeps its earlier args.
     */
    private WebPageFragment createWebView(TabArgs tabArgs, int i) {
        WebPageFragment webPageFragment = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            webPageFragment = (WebPageFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            webPageFragment = new WebPageFragment();
        }
        if (webPageFragment != null && !webPageFragment.hasPresenter()) {
            WebPresenter webPresenter = new WebPresenter(tabArgs);
            WebBaseFragment webBaseFragment = new WebBaseFragment();
            webPresenter.setHost(webPageFragment);
            webPresenter.setScope(webBaseFragment);
            webBaseFragment.setModel(webPresenter);
            webPageFragment.setPresenter(webPresenter);
        }
        return webPageFragment;
    }

    /**
     * Runs the integrity check until it passes: a stored true skips it, while a false result is
     * stored as false and the check runs again on the next start. Work is subscribed on the io
     * scheduler with no switch back to the main thread, since the result only goes to preferences;
     * errors are only logged.
     */
    private void checkIntegrity() {
        if (Prefs.getBoolean("INTEGRITY_API_USER_CHECK", false)) {
            return;
        }
        getSubscriptions().add(createIntegritySingle().subscribeOn(Schedulers.io()).subscribe(
                result -> saveIntegrityResult((Boolean) result),
                error -> Logger.logException((Throwable) error)));
    }

    /**
     * Wraps the callback chain in a Single: requestIntegrityToken starts it, and
     * IntegrityCheckCallback or its listener emits the boolean result.
     */
    private Single createIntegritySingle() {
        return Single.create(singleEmitter -> requestIntegrityToken(singleEmitter));
    }

    /**
     * Must run after setupDrawer, which installs the toolbar as the action bar whose title is set
     * here.
     */
    private void setupViewPager() {
        ViewPager viewPager = (ViewPager) findViewById(IdResources.view_pager);
        this.viewPager = viewPager;
        // The adapter is attached before setCurrentItem so the initial position refers to pages
        // that exist.
        attachPagerAdapter(viewPager);
        this.viewPager.setCurrentItem(initialTab);
        // Keeps one page on each side of the current one alive.
        this.viewPager.setOffscreenPageLimit(1);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(IdResourcesC.app_name));
        }
        // The toolbar items may not exist yet; onCreateOptionsMenu applies the same visibility
        // once they do.
        updateMenuForTab(getTabType(initialTab));
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float f, int i2) {
                // A zero offset with zero pixels means the pager rests exactly on page i, so that
                // page is marked visible.
                if (HomeRouterActivity.this.viewPager != null && f == 0.0f && i2 == 0) {
                    HomeRouterActivity.this.markFragmentVisible(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selection updates the toolbar items for the new tab's type, the fallback index
                // and the analytics screen log.
                HomeRouterActivity.this.updateMenuForTab(HomeRouterActivity.this.getTabType(i));
                currentTabIndex = i;
                trackScreen(i);
            }
        });
        // The listener is added after setCurrentItem, so the starting page is logged here instead
        // of through onPageSelected.
        trackScreen(this.viewPager.getCurrentItem());
        TabLayout tabLayout = (TabLayout) findViewById(IdResources.tab_layout);
        // The tab strip takes its tabs and titles from the pager's adapter; setupTabLayout then
        // adds the reselect handling.
        tabLayout.setupWithViewPager(this.viewPager);
        setupTabLayout(tabLayout);
    }

    /**
     * Installs the toolbar as the action bar, then ties the drawer toggle to the toolbar and
     * drawer; syncState makes the toggle icon match the drawer's current state. The overridden
     * drawer callbacks only pass on to the toggle's own handling.
     */
    private void setupDrawer() {
        Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(IdResources.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, IdResourcesC.navigation_drawer_open, IdResourcesC.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            @Override
            public void onDrawerSlide(View view, float f) {
                super.onDrawerSlide(view, f);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        setupNavigationMenu();
    }

    /**
     * Fills the drawer menu in three parts: one item per tab, then the visible groups' actions,
     * then a logout item for premium users. Item ids run in one sequence: tabs take 0 to n-1 and
     * actions n onward in group order, which onNavigationItemSelected reverses. With 3 tabs and
     * groups of 2 and 3 actions, the ids are 0-2, 3-4 and 5-7.
     */
    private void setupNavigationMenu() {
        NavigationView navigationView = (NavigationView) findViewById(IdResources.nav_view);
        SettingsNode[] tabs = BrandingConfigLoader.getBrandingConfig().getTabs();
        int i = 0;
        int i2 = 0;
        int i3 = 0;
        // Tabs come first; their item ids equal their pager positions
        for (SettingsNode settingsNode : tabs) {
            navigationView.getMenu().add(0, i2, i3, settingsNode.getTitleRes()).setIcon(settingsNode.getIconRes());
            i2++;
            i3++;
        }
        MenuGroup[] visibleMenuGroups = getVisibleMenuGroups();
        int length = visibleMenuGroups.length;
        int i4 = 0;
        // Each group gets its own menu group id, its index plus one so that 0 stays with the tabs,
        // and the next order value, so groups follow the tabs in config order.
        while (i < length) {
            MenuGroup menuGroup = visibleMenuGroups[i];
            int i5 = i4 + 1;
            i3++;
            // A group with a title becomes a titled submenu whose actions are ordered by index; an
            // untitled group adds its actions straight to the menu, all at the group's order
            // value.
            if (menuGroup.getTitleRes() > 0) {
                Menu addSubMenu = navigationView.getMenu().addSubMenu(i5, 0, i3, menuGroup.getTitleRes());
                for (int i7 = 0; i7 < menuGroup.getActions().length; i7++) {
                    // Icons and titles are looked up by resource name in this package; a name with
                    // no matching resource gives id 0.
                    int identifier = getResources().getIdentifier(menuGroup.getActions()[i7].getIconName(), "drawable", getPackageName());
                    addSubMenu.add(i5, i2, i7, getResources().getIdentifier(menuGroup.getActions()[i7].getTitle(), "string", getPackageName())).setIcon(identifier);
                    i2++;
                }
            } else {
                for (int i9 = 0; i9 < menuGroup.getActions().length; i9++) {
                    int identifier2 = getResources().getIdentifier(menuGroup.getActions()[i9].getIconName(), "drawable", getPackageName());
                    int identifier3 = getResources().getIdentifier(menuGroup.getActions()[i9].getTitle(), "string", getPackageName());
                    navigationView.getMenu().add(i5, i2, i3, identifier3).setIcon(identifier2);
                    i2++;
                }
            }
            i++;
            i4 = i5;
        }
        if (this.premiumChecker.isPremium()) {
            // The logout item takes the fixed id 94, which onNavigationItemSelected checks before
            // mapping ids to tabs or actions, and is ordered after the last group.
            navigationView.getMenu().add(i4 + 1, 94, i3 + 1, getString(IdResourcesC.logout)).setIcon(DrawableIds.ic_logout);
        }
        navigationView.setNavigationItemSelectedListener(this);
    }

    /**
     * On first launch shows the notifications dialog after a 1.5 second delay, delivered on the
     * main thread; onStartupComplete then waits for the dialog to be dismissed. Later launches
     * call onStartupComplete at once. The integrity check starts in both cases.
     */
    private void startupFlow() {
        if (Prefs.getBoolean("FIRST_LAUNCH_CONDITION", true)) {
            getSubscriptions().add(Single.just(Boolean.TRUE).delay(1500L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    shown -> showNotificationsDialog((Boolean) shown),
                    error -> Logger.logException((Throwable) error)));
        } else {
            onStartupComplete();
        }
        checkIntegrity();
    }

    private static void saveIntegrityResult(Boolean bool) {
        Prefs.putBoolean("INTEGRITY_API_USER_CHECK", bool);
    }

    /**
     * Prepares the integrity provider with the application context; the callback later reports the
     * outcome into the emitter.
     */
    private void requestIntegrityToken(SingleEmitter singleEmitter) {
        IntegrityChecker integrityChecker = new IntegrityChecker();
        integrityChecker.prepareProvider(MainApp.appContext, new IntegrityCheckCallback(this, integrityChecker, singleEmitter));
    }

    /**
     * The first-launch flag is cleared only here, so a launch that ends without dismissing the
     * dialog shows it again next time.
     */
    private void onFirstLaunchDismissed(DialogInterface dialogInterface) {
        Prefs.putBoolean("FIRST_LAUNCH_CONDITION", false);
        onStartupComplete();
    }

    private void showNotificationsDialog(Boolean bool) {
        showDialog(DialogFactory.createNotificationsDialog(this, dialogInterface -> onFirstLaunchDismissed(dialogInterface)));
    }

    /**
     * The topics of the old language are dropped and the new one's taken before the refresh.
     */
    private void onTopicsUpdated(String topic, String subTopic) {
        TopicSubscriptions.unsubscribeEnabledTopics(topic);
        TopicSubscriptions.subscribeEnabledTopics(subTopic);
        refreshCurrentFragment();
    }

    /**
     * Stores the chosen zone, ticks the peak tracker and re-runs the current page's onResume.
     */
    private void onTimezoneSelected(String str) {
        TimezoneHelper.setTimezone(str);
        PeakTracker.getInstance().tick();
        refreshCurrentFragment();
    }

    private void openUrl(String str) {
        AppUtils.openUrl(this, str);
    }

    private static boolean isIntegrityDisabled() {
        return false;
    }

    /**
     * Performs a drawer or topic action by its type: 0 views the value as a URI, 1 opens it
     * through AppUtils.openUrl, 2 and 3 open a store app page or developer page, 4 runs a built-in
     * action chosen by action id, 5 resolves tokens in the value before opening it, and 6 runs the
     * action's own handler. The result tells onNavigationItemSelected whether to close the drawer;
     * false leaves it open.
     */
    private boolean handleMenuAction(MenuAction menuAction) {
        String value = menuAction.getValue();
        switch (menuAction.getType()) {
            case 0:
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(value));
                startActivity(intent);
                return false;
            case 1:
                openUrl(value);
                return true;
            // The market scheme is tried first; when no app handles it, ActivityNotFoundException
            // leads to the store's web page for the same id.
            case 2:
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + value)));
                    return true;
                } catch (ActivityNotFoundException unused) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + value)));
                    return true;
                }
            case 3:
                try {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://dev?id=" + value)));
                    return true;
                } catch (ActivityNotFoundException unused2) {
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/dev?id=" + value)));
                    return true;
                }
            // Built-in actions: 0 language dialog, 1 timezone dialog, 2 night mode toggle, 3
            // settings, 4 about, 5 logout confirmation, 6 and 7 partner apps; any other id does
            // nothing and returns true.
            case 4:
                int actionId = menuAction.getActionId();
                if (actionId != 0) {
                    if (actionId != 1) {
                        if (actionId != 2) {
                            if (actionId != 3) {
                                if (actionId != 4) {
                                    if (actionId == 5) {
                                        // Confirming logout refreshes the session and starts
                                        // authentication with false, where onResume passes true;
                                        // cancelling does nothing.
                                        showDialog(DialogFactory.createSimpleConfirmDialog(this, getString(IdResourcesC.logout), getString(IdResourcesC.logout_confirmation), new ConfirmCallback() {
                                            @Override
                                            public void onCancel() {
                                            }

                                            @Override
                                            public void onConfirm() {
                                                HomeRouterActivity.this.sessionRefresher.refresh();
                                                BaseSettingsActivity baseSettingsActivity = HomeRouterActivity.this;
                                                AppUtils.authenticate(baseSettingsActivity, false, baseSettingsActivity.getSubscriptions());
                                            }
                                        }));
                                        return false;
                                    } else if (actionId == 6) {
                                        openAppOrStore("signals", menuAction.getValue());
                                    } else if (actionId == 7) {
                                        openAppOrStore("strategies", menuAction.getValue());
                                    }
                                } else {
                                    startActivity(new Intent(this, AboutActivity.class));
                                    return false;
                                }
                            } else {
                                startActivity(new Intent(this, SettingsActivity.class));
                                return false;
                            }
                        } else {
                            // Flips the stored night mode flag, applies it through MainApp and
                            // recreates this activity so the new mode takes effect.
                            Prefs.putBoolean("NIGHT_MODE", !Prefs.getBoolean("NIGHT_MODE", false));
                            MainApp.Companion.applyNightMode();
                            recreate();
                            return false;
                        }
                    } else {
                        showDialog(DialogFactory.createSelectionDialog(this, timezone -> onTimezoneSelected(timezone), TimezoneHelper.getTimezone()));
                        return true;
                    }
                } else {
                    // The language dialog's two values go to onTopicsUpdated, the first for
                    // unsubscribing and the second for subscribing.
                    showDialog(DialogFactory.createLanguageDialog(this, (topic, subTopic) -> onTopicsUpdated(topic, subTopic)));
                    return true;
                }
                break;
            case 5:
                // Token replacement runs on the io scheduler and the resulting URL opens on the
                // main thread; failures are only logged.
                getSubscriptions().add(TokenReplacer.replaceTokens(value).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                        url -> openUrl((String) url),
                        error -> Logger.logException((Throwable) error)));
                return true;
            case 6:
                // A null handler makes this a no-op that still closes the drawer.
                if (menuAction.getHandler() != null) {
                    menuAction.getHandler().handle(this);
                }
                return true;
            default:
                return true;
        }
        return true;
    }

    /**
     * Opens a partner app by deep link, restricted to that app's package, for the keys signals and
     * strategies; any other key returns without action. If no activity in that package resolves
     * the link, ExternalAppLauncher gets the package and str2 instead.
     */
    private void openAppOrStore(String str, String str2) {
        String str3;
        String str4;
        switch (str) {
            case "signals":
                str3 = "com.example.signalsplatform";
                str4 = "examplesignals://auth";
                break;
            case "strategies":
                str3 = "com.example.strategiesplatform";
                str4 = "examplestrategies://auth";
                break;
            default:
                return;
        }
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str4));
        intent.setPackage(str3);
        String email = this.emailProvider.getEmail();
        if (!TextUtils.isEmpty(email)) {
            intent.putExtra("email", email);
        }
        String token = this.tokenProvider.getToken();
        if (!TextUtils.isEmpty(token)) {
            intent.putExtra("token", token);
        }
        intent.addFlags(268435456);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ExternalAppLauncher.launch(this, str3, str2);
        }
    }

    /**
     * Opens the filter settings page for a tab type: 0→1, 1→2, 2→3, 3→4, 6→5, 8→6, 9→7, 10→8, the
     * same types for which updateMenuForTab shows the filter item. Type 16 recurses with the id
     * the current multi-page page's presenter reports as selected, so if that id is 9 settings
     * page 7 opens. Other types do nothing.
     */
    private void selectTabByType(int i) {
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    openSettings(3);
                } else if (i == 3) {
                    openSettings(4);
                } else if (i != 6) {
                    if (i == 16) {
                        if (this.viewPager != null) {
                            Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + this.viewPager.getCurrentItem());
                            if (fragment instanceof MultiPageTabFragment) {
                                BaseScreenFragment multiPageTabFragment = (MultiPageTabFragment) fragment;
                                if (multiPageTabFragment.hasPresenter()) {
                                    selectTabByType(((TabPresenter) multiPageTabFragment.getPresenter()).getSelectedTabId());
                                }
                            }
                        }
                    } else {
                        switch (i) {
                            case 8:
                                openSettings(6);
                                return;
                            case 9:
                                openSettings(7);
                                return;
                            case 10:
                                openSettings(8);
                                return;
                            default:
                                return;
                        }
                    }
                } else {
                    openSettings(5);
                }
            } else {
                openSettings(2);
            }
        } else {
            openSettings(1);
        }
    }

    /**
     * Marks the adapter's page at i visible when it is a screen fragment; called once the pager
     * settles on it.
     */
    private void markFragmentVisible(int i) {
        if (this.tabAdapter != null && (this.tabAdapter.getItem(i) instanceof BaseScreenFragment)) {
            ((BaseScreenFragment) this.tabAdapter.getItem(i)).markVisible();
        }
    }

    /**
     * Reloads the current page by calling its onResume directly, after settings, time zone or
     * topic changes. Does nothing before the pager and adapter exist.
     */
    private void refreshCurrentFragment() {
        FragmentTabAdapter fragmentTabAdapter = this.tabAdapter;
        if (fragmentTabAdapter != null && this.viewPager != null && (fragmentTabAdapter.getItem(this.viewPager.getCurrentItem()) instanceof BaseScreenFragment)) {
            this.tabAdapter.getItem(this.viewPager.getCurrentItem()).onResume();
        }
    }

    /**
     * Shows the toolbar items by tab type: filter for 0, 1, 2, 3, 6, 8, 9 and 10, refresh for 4
     * and 14, classic view for 4 only. Type -1, from an out-of-range position, hides all three.
     * Items not yet inflated are skipped; onCreateOptionsMenu calls this again once they exist.
     */
    private void updateMenuForTab(int i) {
        if (i == -1) {
            MenuItem menuItem = this.firstMenuItem;
            if (menuItem != null) {
                menuItem.setVisible(false);
            }
            MenuItem menuItem2 = this.secondMenuItem;
            if (menuItem2 != null) {
                menuItem2.setVisible(false);
            }
            MenuItem menuItem3 = this.classicViewMenuItem;
            if (menuItem3 != null) {
                menuItem3.setVisible(false);
                return;
            }
            return;
        }
        MenuItem menuItem4 = this.firstMenuItem;
        if (menuItem4 != null) {
            menuItem4.setVisible(AppUtils.containsInt(i, new int[]{0, 1, 2, 3, 6, 8, 9, 10}));
        }
        MenuItem menuItem5 = this.secondMenuItem;
        if (menuItem5 != null) {
            menuItem5.setVisible(AppUtils.containsInt(i, new int[]{4, 14}));
        }
        MenuItem menuItem6 = this.classicViewMenuItem;
        if (menuItem6 != null) {
            menuItem6.setVisible(AppUtils.containsInt(i, new int[]{4}));
        }
    }

    /**
     * Builds one page per configured tab with its type's factory, adding each under its config
     * index and localized title. Types with no case here, including 15, add no page. The factories
     * reuse fragments the fragment manager already holds under the switcher tags, so restored
     * fragments go into the new adapter instead of duplicates.
     */
    private void attachPagerAdapter(ViewPager pager) {
        this.tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        SettingsNode[] tabs = BrandingConfigLoader.getBrandingConfig().getTabs();
        for (int i = 0; i < tabs.length; i++) {
            int type = tabs[i].getType();
            BaseScreenFragment fragment = null;
            switch (type) {
                case 0:
                    fragment = createAllAnalView(i);
                    break;
                case 1:
                    fragment = createTechnicalAnalView(i);
                    break;
                case 2:
                    fragment = createFundamentalAnalView(i);
                    break;
                case 3:
                    fragment = createAnalVideoView(i);
                    break;
                case 4:
                    fragment = createSignalsView(i);
                    break;
                case 5:
                    fragment = createMarketView(i);
                    break;
                case 6:
                    fragment = createCalendarView(i);
                    break;
                case 7:
                    fragment = createInterestView(i);
                    break;
                case 8:
                    fragment = createHolidaysView(i);
                    break;
                case 9:
                    fragment = createCurrencyConverterView(i);
                    break;
                case 10:
                    fragment = createFixDatesView(i);
                    break;
                case 11:
                    fragment = createStrategiesView(i);
                    break;
                case 12:
                    fragment = createVideoCoursesView(i);
                    break;
                case 13:
                    fragment = createFavoritesView(i);
                    break;
                case 14:
                    fragment = createWebView(tabs[i].getArgs(), i);
                    break;
                case 16:
                    fragment = createTabsView(tabs[i].getChildren(), i);
                    break;
                default:
                    break;
            }
            if (fragment != null) {
                this.tabAdapter.addFragment(i, fragment, getString(tabs[i].getTitleRes()));
            }
        }
        pager.setAdapter(this.tabAdapter);
    }

    /**
     * Sets the action bar for bottom tab i: code 999 hides it when shown, any other value shows it
     * if hidden. The title then comes from getTabTitleRes, with the app name for indexes outside
     * the tab list.
     */
    private void updateTabMenu(int i) {
        if (getSupportActionBar() != null) {
            if (i == 999 && getSupportActionBar().isShowing()) {
                getSupportActionBar().hide();
            } else if (!getSupportActionBar().isShowing()) {
                getSupportActionBar().show();
            }
            getSupportActionBar().setTitle(getTabTitleRes(i));
        }
    }

    /**
     * Logs an analytics path for the tab type at position i; types without a path, such as 15 and
     * 16, log the unknown path. Any exception, including an out-of-range index, is logged instead
     * of thrown.
     */
    private void trackScreen(int i) {
        try {
            String str;
            switch (BrandingConfigLoader.getBrandingConfig().getTabs()[i].getType()) {
                case 0:
                    str = "/analytics/all/";
                    break;
                case 1:
                    str = "/analytics/tech/";
                    break;
                case 2:
                    str = "/analytics/fund/";
                    break;
                case 3:
                    str = "/analytics/video/";
                    break;
                case 4:
                    str = "/analytics/signals/";
                    break;
                case 5:
                    str = "/analytics/market/";
                    break;
                case 6:
                    str = "/analytics/calendar/";
                    break;
                case 7:
                    str = "/analytics/interest/";
                    break;
                case 8:
                    str = "/analytics/holidays/";
                    break;
                case 9:
                    str = "/analytics/currency_converter/";
                    break;
                case 10:
                    str = "/analytics/fix_dates/";
                    break;
                case 11:
                    str = "/analytics/strategies/";
                    break;
                case 12:
                    str = "/analytics/video_courses/";
                    break;
                case 13:
                    str = "/analytics/favorite/";
                    break;
                case 14:
                    str = "/analytics/web/";
                    break;
                default:
                    str = "/analytics/unknown/";
                    break;
            }
            this.analyticsTracker.logScreen(str);
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Registers a back callback tied to this activity's lifecycle: back first closes an open
     * drawer and otherwise goes to handleBackPress. Without a drawer layout no callback is added
     * and the default back handling stays.
     */
    private void setupBackHandler() {
        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(IdResources.drawer_layout);
        if (drawerLayout == null) {
            return;
        }
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (drawerLayout.isDrawerOpen(8388611)) {
                    drawerLayout.closeDrawer(8388611);
                } else {
                    HomeRouterActivity.this.handleBackPress();
                }
            }
        });
    }

    /**
     * All-analysis page: list type 0 on new fragments, and unlike the technical and fundamental
     * pages no type string on the analysis scope.
     */
    private AnalListView createAllAnalView(int i) {
        AnalListView analListView = null;
        if (getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i) != null) {
            analListView = (AnalListView) getSupportFragmentManager().findFragmentByTag("android:switcher:" + IdResources.view_pager + ":" + i);
        } else {
            analListView = new AnalListView();
            analListView.setAnalType(0);
        }
        if (analListView != null && !analListView.hasPresenter()) {
            ListPresenter listPresenter = new ListPresenter();
            AnalysisPresenter analysisPresenter = new AnalysisPresenter();
            listPresenter.setHost(analListView);
            listPresenter.setScope(analysisPresenter);
            analysisPresenter.setModel(listPresenter);
            analListView.setPresenter(listPresenter);
        }
        return analListView;
    }

    /**
     * Reselection signals onTransitionReady to the fragment of the current bottomTabIndex, not of
     * i, and only when it has a presenter and is added and visible.
     */
    @Override
    public void onTabReselected(int i) {
        BaseScreenFragment baseScreenFragment = (BaseScreenFragment) getSupportFragmentManager().findFragmentByTag("BottomNavigationFragment" + this.bottomTabIndex);
        if (baseScreenFragment != null && baseScreenFragment.hasPresenter() && baseScreenFragment.isAdded() && baseScreenFragment.isVisible()) {
            baseScreenFragment.onTransitionReady();
        }
    }

    @Override
    public void onSettingsChanged() {
        super.onSettingsChanged();
        refreshCurrentFragment();
    }

    /**
     * Switches bottom tabs by hiding the current fragment and showing the one for i in one
     * transaction, after marking their visibility. Selecting the current index returns early. If
     * either fragment is missing nothing is swapped, but the toolbar and bottomTabIndex still move
     * to i.
     */
    @Override
    public void onTabSelected(int i) {
        if (this.bottomTabIndex == i) {
            return;
        }
        BaseScreenFragment baseScreenFragment = (BaseScreenFragment) getSupportFragmentManager().findFragmentByTag("BottomNavigationFragment" + this.bottomTabIndex);
        BaseScreenFragment baseScreenFragment2 = (BaseScreenFragment) getSupportFragmentManager().findFragmentByTag("BottomNavigationFragment" + i);
        if (baseScreenFragment != null && baseScreenFragment2 != null) {
            baseScreenFragment.markInvisible();
            baseScreenFragment2.markVisible();
            getSupportFragmentManager().beginTransaction().hide(baseScreenFragment).show(baseScreenFragment2).commit();
        }
        // The toolbar items take the top tab type at the same index i.
        updateMenuForTab(getTabType(i));
        updateTabMenu(i);
        this.bottomTabIndex = i;
    }

    /**
     * Maps a drawer item id back to its target: ids below the tab count switch the pager with
     * animation, higher ids index the flattened actions of getVisibleMenuGroups. Returns false
     * only before the pager exists. Example: 3 tabs and id 6 give position 3, the second action of
     * a 3-action group that follows a 2-action group.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (this.viewPager == null) {
            return false;
        }
        if (itemId == 94) {
            // The logout item runs as built-in action 5, which shows the confirmation dialog and
            // leaves the drawer open.
            handleMenuAction(new MenuAction(null, 4, null, 5));
            return true;
        }
        SettingsNode[] tabs = BrandingConfigLoader.getBrandingConfig().getTabs();
        boolean z = true;
        if (itemId < tabs.length) {
            this.viewPager.setCurrentItem(itemId, true);
        } else {
            MenuGroup[] visibleMenuGroups = getVisibleMenuGroups();
            int position = itemId - tabs.length;
            int i = 0;
            // The loop visits every action without stopping; only the one whose running count
            // equals position is run.
            for (MenuGroup menuGroup : visibleMenuGroups) {
                for (int i2 = 0; i2 < menuGroup.getActions().length; i2++) {
                    if (i == position) {
                        z = handleMenuAction(menuGroup.getActions()[i2]);
                    }
                    i++;
                }
            }
            // A false result keeps the drawer open, as for viewing a URI, settings, about, night
            // mode and logout.
            if (!z) {
                return true;
            }
        }
        ((DrawerLayout) findViewById(IdResources.drawer_layout)).closeDrawer(8388611);
        return true;
    }

    /**
     * Called after the first-launch dialog is dismissed, or directly from startupFlow on later
     * launches; empty here.
     */
    public void onStartupComplete() {
    }

    /**
     * Topic picks run the same action handling as drawer entries, with the drawer-close result
     * discarded.
     */
    @Override
    public void onTopicSelected(MenuAction menuAction) {
        handleMenuAction(menuAction);
    }

    /**
     * Opens SingleTabActivity with the node's type code, not a position, under the tabIndex extra.
     */
    @Override
    public void onCategorySelected(SettingsNode settingsNode) {
        Intent intent = new Intent(this, SingleTabActivity.class);
        intent.putExtra("tabIndex", settingsNode.getType());
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Handles a server pick: when the request code reduced by AppUtils.unsignedShort is 32,
        // the result code is -1 and a non-empty picked_server extra is present, the chart for the
        // stored signals pair, or the default pair, opens on that server.
        if (AppUtils.unsignedShort(i) == 32 && i2 == -1 && intent != null && intent.getExtras() != null && intent.getExtras().containsKey("picked_server")) {
            String pair = Prefs.getString("SIGNALS_PICKER_PAIR", Prefs.getDefaultCurrencyPair());
            String string = intent.getExtras().getString("picked_server");
            if (string != null && !string.isEmpty()) {
                MetaTraderLinks.openChart(this, pair, string);
            }
        }
    }

    /**
     * Order matters: the theme is set before setContentView inflates views, extras are read before
     * saved state so a saved bottomTabIndex wins, and the drawer is set up before the pager
     * because setupViewPager titles the action bar that setupDrawer installs.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LocaleManager wrap = LocaleManager.wrap(this);
        wrap.setRefreshCallback(() -> isIntegrityDisabled());
        AppInitializer.initialize(wrap);
        setTheme(ColorResources.AppTheme);
        setHandleResume(true);
        readIntentExtras();
        if (bundle != null) {
            this.bottomTabIndex = bundle.getInt("bottomTabIndex", this.bottomTabIndex);
        }
        setContentView(IdResourcesB.activity_home);

        setupDrawer();
        setupViewPager();
        startupFlow();
        setupBackHandler();
    }

    /**
     * Caches the three toolbar items and sets the classic-view icon from the stored preference.
     * Visibility follows the current page's type, or for a multi-page page with a presenter the id
     * its presenter reports as selected; without a pager currentTabIndex picks the page.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        int currentItem;
        getMenuInflater().inflate(StringResources.home_menu, menu);
        this.firstMenuItem = menu.findItem(IdResources.action_filter);
        this.secondMenuItem = menu.findItem(IdResources.action_refresh);
        MenuItem findItem = menu.findItem(IdResources.action_classic_view);
        this.classicViewMenuItem = findItem;
        if (findItem != null) {
            findItem.setIcon(Prefs.getBoolean("SIGNALS_CLASSIC_VIEW", false) ? DrawableIds.ic_classic_view : DrawableIds.ic_modern_view);
        }
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            currentItem = viewPager.getCurrentItem();
        } else {
            currentItem = currentTabIndex;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(switcherTag(currentItem));
        if (fragment instanceof MultiPageTabFragment) {
            BaseScreenFragment multiPageTabFragment = (MultiPageTabFragment) fragment;
            if (multiPageTabFragment.hasPresenter()) {
                updateMenuForTab(((TabPresenter) multiPageTabFragment.getPresenter()).getSelectedTabId());
                return true;
            }
        }
        updateMenuForTab(getTabType(currentItem));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Dialog dialog = this.currentDialog;
        if (dialog != null && dialog.isShowing()) {
            this.currentDialog.cancel();
        }
    }

    /**
     * Handles the toolbar items in turn and returns the superclass result in every case. Filter
     * opens the settings page for the current tab type, refresh asks signals, web and multi-page
     * pages to prepare their dialog, and classic view toggles the signals layout.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int currentItem;
        SettingsNode[] tabs = BrandingConfigLoader.getBrandingConfig().getTabs();
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            currentItem = viewPager.getCurrentItem();
        } else {
            currentItem = this.currentTabIndex;
        }
        if (menuItem.getItemId() == IdResources.action_filter) {
            selectTabByType(tabs[currentItem].getType());
        }
        if (menuItem.getItemId() == IdResources.action_refresh) {
            BaseScreenFragment baseScreenFragment = (BaseScreenFragment) getSupportFragmentManager().findFragmentByTag(switcherTag(currentItem));
            if (baseScreenFragment instanceof SignalsListView) {
                baseScreenFragment.onPrepareDialog();
            } else if (baseScreenFragment instanceof WebPageFragment) {
                baseScreenFragment.onPrepareDialog();
            } else if (baseScreenFragment instanceof MultiPageTabFragment) {
                baseScreenFragment.onPrepareDialog();
            }
        }
        if (menuItem.getItemId() == IdResources.action_classic_view && this.classicViewMenuItem != null) {
            int i = -1;
            // When several tabs have type 4, the last one is used.
            for (int i2 = 0; i2 < tabs.length; i2++) {
                if (tabs[i2].getType() == 4) {
                    i = i2;
                }
            }
            if (i != -1) {
                SignalsListView signalsListView = (SignalsListView) getSupportFragmentManager().findFragmentByTag(switcherTag(i));
                if (signalsListView != null && signalsListView.isVisible()) {
                    boolean d = Prefs.getBoolean("SIGNALS_CLASSIC_VIEW", false);
                    // The preference and icon change only when the signals page accepts the
                    // switch. Example: a stored false asks for classic view; on success the
                    // classic icon shows and true is stored.
                    if (signalsListView.setClassicView(true ^ d)) {
                        this.classicViewMenuItem.setIcon(!d ? DrawableIds.ic_classic_view : DrawableIds.ic_modern_view);
                        Prefs.putBoolean("SIGNALS_CLASSIC_VIEW", true ^ d);
                    }
                }
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Premium users skip re-authentication; others who need auth get a session refresh and then
     * authentication with true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (this.needsAuthChecker.needsAuth()) {
            if (this.premiumChecker.isPremium()) {
                return;
            }
            this.sessionRefresher.refresh();
            AppUtils.authenticate(this, true, getSubscriptions());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("bottomTabIndex", this.bottomTabIndex);
    }

    /**
     * Reselecting a top tab signals onTransitionReady to that page when it is a screen fragment;
     * plain selection is left to the pager's own listener.
     */
    protected void setupTabLayout(TabLayout tabLayout) {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                if (tabAdapter != null && (tabAdapter.getItem(tab.getPosition()) instanceof BaseScreenFragment)) {
                    ((BaseScreenFragment) tabAdapter.getItem(tab.getPosition())).onTransitionReady();
                }
            }
        });
    }
}
