/*
 * Builds the analysis filter settings screen with a pair entry, a date interval entry and a reset
 * entry, split over two categories that are created in onCreate. Clicking the pair or interval
 * entry puts a list fragment on the back stack. That fragment reports back through
 * onSelectionChanged or the three on...Changed methods, which write the TECH_ANAL_* keys in Prefs,
 * call PeakTracker and refresh the matching summary. The dateFilter field holds the three stored
 * date values in memory and is rebuilt from Prefs whenever the interval chooser opens or a reset
 * runs. createCategories must run before addPreferenceItems, because the items are added into the
 * category fields it sets.
 */
package app.settings;

import app.core.PeakTracker;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.wellelia.main.code.base.settings.BaseSettingsPreference;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceBottomDivider;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceCategory;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceDivider;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceList;

import app.core2.AnimationIds;
import app.core2.IdResources;
import app.core2.IdResourcesC;
import app.core2.XmlResources;

import app.settings.base.BasePreferenceFragment;
import app.settings.lists.ChoiceFragment;
import app.settings.lists.CheckListFragment;

import app.catalog.CurrencyPairs;

import app.util.AppUtils;
import app.util.DateRanges;
import app.util.Prefs;

import java.util.LinkedHashMap;

import app.model.ChoiceSource;

import app.callbacks.AnalysisFilterListener;
import app.core.PairSelectionListener;

public class AnalysisSettingsFragment extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        AnalysisFilterListener,
        PairSelectionListener {

    /**
     * Both categories stay null until createCategories runs, and addPreferenceItems adds into
     * them.
     */
    private BaseSettingsPreferenceCategory analysisCategory;
    private BaseSettingsPreferenceCategory resetCategory;

    /**
     * Shows the name of the current interval from updateDateIntervalSummary, or the fixed summary
     * text right after a reset.
     */
    private BaseSettingsPreference dateIntervalPreference;

    /**
     * Its summary lists the pairOptions names for the codes in the comma-separated
     * TECH_ANAL_PAIR_LIKE value.
     */
    private BaseSettingsPreference pairPreference;
    /**
     * Built from the TECH_ANAL_DATE_INTERVAL, TECH_ANAL_DATE_FROM and TECH_ANAL_DATE_TO keys. The
     * change callbacks compare against it so that an unchanged value causes no write.
     */
    private ChoiceSource dateFilter;

    /**
     * Loaded once in onCreate. It labels the pair summary and is also the option set handed to the
     * check list.
     */
    private LinkedHashMap pairOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Gives the fragment a preference screen that createCategories then appends to.
        addPreferencesFromResource(XmlResources.dummy_fill_xml);

        // Get filters
        dateFilter = DateRanges.buildDateRange("TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO", false);
        pairOptions = CurrencyPairs.pairs();

        // Must come first, because addPreferenceItems adds into analysisCategory and
        // resetCategory.
        createCategories();
        addPreferenceItems();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is attached only while the screen is resumed, since onPause removes it.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        setSubtitle(IdResourcesC.analysis_settings_title);

        // Recomputed on every onResume call from dateFilter so the summary matches the stored interval.
        refreshDateIntervalSummary();
    }

    /**
     * Creates the three clickable entries, putting pair and interval in analysisCategory and reset
     * in resetCategory. None of them gets a key, so none is bound to a stored value directly.
     */
    private void addPreferenceItems() {
        // Pair
        pairPreference = new BaseSettingsPreference(getActivity());
        pairPreference.setTitle(IdResourcesC.pair_title);
        // The stored value is split on commas, and joinFilteredValues builds the summary text from
        // those codes and pairOptions.
        pairPreference.setSummary(AppUtils.joinFilteredValues(Prefs.getStringArray("TECH_ANAL_PAIR_LIKE", ","), pairOptions));
        pairPreference.setOnPreferenceClickListener(this::onPairPreferenceClicked);
        analysisCategory.addPreference(pairPreference);

        // Interval
        dateIntervalPreference = new BaseSettingsPreference(getActivity());
        dateIntervalPreference.setTitle(IdResourcesC.date_interval_title);
        dateIntervalPreference.setSummary(IdResourcesC.date_interval_summary);
        dateIntervalPreference.setOnPreferenceClickListener(this::onDateIntervalClicked);
        analysisCategory.addPreference(dateIntervalPreference);

        Preference p = new BaseSettingsPreference(getActivity());
        p.setTitle(IdResourcesC.reset_title);
        p.setSummary(IdResourcesC.reset_summary);
        p.setOnPreferenceClickListener(this::onResetClicked);
        resetCategory.addPreference(p);
    }

    /**
     * The order of the addPreference calls sets the on-screen order: analysis category, divider,
     * reset category, bottom divider.
     */
    private void createCategories() {
        PreferenceGroup g = getPreferenceScreen();

        analysisCategory = new BaseSettingsPreferenceCategory(getActivity());
        analysisCategory.setTitle(getResources().getString(IdResourcesC.analysis_category));
        g.addPreference(analysisCategory);

        g.addPreference(new BaseSettingsPreferenceDivider(getActivity()));

        resetCategory = new BaseSettingsPreferenceCategory(getActivity());
        resetCategory.setTitle(getResources().getString(IdResourcesC.reset_category));
        g.addPreference(resetCategory);

        g.addPreference(new BaseSettingsPreferenceBottomDivider(getActivity()));
    }


    /**
     * Left empty because the hierarchy is built in onCreate and rootKey is not used.
     */
    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
    }

    /**
     * Opens the check list with the current codes as the preselected items. This fragment is
     * registered as the source, so choices come back through onSelectionChanged.
     */
    private boolean onPairPreferenceClicked(Preference p) {
        if (hasActivity()) {
            String[] likes = Prefs.getStringArray("TECH_ANAL_PAIR_LIKE", ",");

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

            // Custom animations are set only when the back stack is not empty, so the first
            // transaction uses the default transition.
            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                transaction.setCustomAnimations(AnimationIds.enter, AnimationIds.exit, AnimationIds.pop_enter,
                        AnimationIds.pop_exit);
            }

            CheckListFragment itemFragment = new CheckListFragment();
            itemFragment.setSubtitleRes(IdResourcesC.pair_picker_title);
            itemFragment.setSortIndex(IdResourcesC.pair_picker_title);
            itemFragment.setSource(this);

            itemFragment.setOptionsMap(pairOptions, likes);

            transaction.replace(IdResources.fragment_container, itemFragment, "MultiChoiceListFragment");
            // Adding to the back stack lets Back return to this settings screen.
            transaction.addToBackStack("setting");
            transaction.commit();
        }

        // Returns false, which marks the click as not handled by the listener.
        return false;
    }

    /**
     * The key argument replaces the whole stored selection, and code is not read. Nothing happens
     * before addPreferenceItems has created pairPreference.
     */
    @Override
    public void onSelectionChanged(String key, String code) {
        if (pairPreference != null) {
            Prefs.putString("TECH_ANAL_PAIR_LIKE", key);
            pairPreference.setSummary(AppUtils.joinFilteredValues(Prefs.getStringArray("TECH_ANAL_PAIR_LIKE", ","), pairOptions));
            PeakTracker.getInstance().increment(1);
        }
    }

    /**
     * Returns false just as the pair handler does.
     */
    private boolean onDateIntervalClicked(Preference p) {
        if (hasActivity()) {
            // Rebuilt here so values saved since onCreate are used. ChoiceFragment gets this same object
            // and reports back through the three on...Selected methods.
            dateFilter = DateRanges.buildDateRange("TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO", false);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

            if (getActivity().getSupportFragmentManager().getBackStackEntryCount() > 0) {
                transaction.setCustomAnimations(AnimationIds.enter, AnimationIds.exit, AnimationIds.pop_enter,
                        AnimationIds.pop_exit);
            }

            ChoiceFragment choiceFragment = new ChoiceFragment();
            choiceFragment.setListener(this);
            choiceFragment.setSettings(dateFilter);

            transaction.replace(IdResources.fragment_container, choiceFragment, "DateFilterIntervalFragment");
            transaction.addToBackStack("setting");
            transaction.commit();
        }

        return false;
    }

    /**
     * Does nothing when the interval equals the current one, so a repeated pick writes nothing and
     * does not touch PeakTracker. For example, stored 0 and picked 2 sets 2, saves all three date
     * keys together and shows getPeriodName(2).
     */
    @Override
    public void onIntervalChanged(int interval) {
        if (dateFilter.getInterval() != interval) {
            dateFilter.setInterval(interval);
            DateRanges.saveDateRange(dateFilter, "TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO");
            PeakTracker.getInstance().increment(1);

            updateDateIntervalSummary(interval);
        }
    }

    /**
     * equals is called on the stored value, so dateFilter.getDateFrom() must not be null. A reset
     * writes "--" here. The summary still shows only the interval name.
     */
    @Override
    public void onDateFromChanged(String from) {
        if (!dateFilter.getDateFrom().equals(from)) {
            dateFilter.setDateFrom(from);
            DateRanges.saveDateRange(dateFilter, "TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO");
            PeakTracker.getInstance().increment(1);

            refreshDateIntervalSummary();
        }
    }

    /**
     * Same as onDateFromChanged but for the end date, so dateFilter.getDateTo() must not be null
     * either.
     */
    @Override
    public void onDateToChanged(String to) {
        if (!dateFilter.getDateTo().equals(to)) {
            dateFilter.setDateTo(to);
            DateRanges.saveDateRange(dateFilter, "TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO");
            PeakTracker.getInstance().increment(1);

            refreshDateIntervalSummary();
        }
    }

    /**
     * Clears the four keys and then rebuilds dateFilter from them, so later callbacks compare
     * against the reset values. Both summaries are then reset to match.
     */
    private boolean onResetClicked(Preference p) {
        if (hasActivity()) {
            if (dateIntervalPreference != null && dateIntervalPreference != null) {
                resetAnalysisPrefs();
                dateFilter = DateRanges.buildDateRange("TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO", false);

                dateIntervalPreference.setSummary(IdResourcesC.date_interval_summary);
                pairPreference.setSummary(AppUtils.joinFilteredValues(Prefs.getStringArray("TECH_ANAL_PAIR_LIKE", ","), pairOptions));
                PeakTracker.getInstance().increment(1);

                Toast.makeText(getActivity(), getResources().getString(IdResourcesC.settings_reset_message), Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }

    /**
     * Static, so the keys can be cleared without a fragment instance. It writes interval 0, "--"
     * for both dates and an empty pair list.
     */
    public static void resetAnalysisPrefs() {
        Prefs.putInt("TECH_ANAL_DATE_INTERVAL", 0);
        Prefs.putString("TECH_ANAL_DATE_FROM", "--");
        Prefs.putString("TECH_ANAL_DATE_TO", "--");
        Prefs.putString("TECH_ANAL_PAIR_LIKE", "");
    }

    /**
     * Fires for any key change while registered. findPreference returns null for keys that have no
     * entry on this screen.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference pref = findPreference(key);
        refreshListSummary(pref);
    }

    /**
     * Guarded because dateFilter is null until onCreate has run.
     */
    private void refreshDateIntervalSummary() {
        if (dateFilter != null) {
            updateDateIntervalSummary(dateFilter.getInterval());
        }
    }

    private void updateDateIntervalSummary(int interval) {
        if (dateIntervalPreference != null) {
            dateIntervalPreference.setSummary(DateRanges.getPeriodName(interval));
        }
    }

    /**
     * Copies the selected entry's display text into the summary. Null preferences and preferences
     * that are not BaseSettingsPreferenceList are ignored.
     */
    private void refreshListSummary(Preference pref) {
        if (pref == null) {
            return;
        }

        if (pref instanceof BaseSettingsPreferenceList) {
            ListPreference listPreference = (BaseSettingsPreferenceList)pref;
            CharSequence entry = listPreference.getEntry();
            listPreference.setSummary(entry);
        }
    }
}
