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

import app.filter.ChoiceSource;

import app.listeners.AnalysisFilterListener;
import app.listeners.PairSelectionListener;

/**
 * Screen for the analysis filter: pair selection and date range, both kept in Prefs under
 * TECH_ANAL_* keys, plus a reset entry.
 */
public class AnalysisSettingsFragment extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener,
        AnalysisFilterListener,
        PairSelectionListener {

    private BaseSettingsPreferenceCategory analysisCategory;
    private BaseSettingsPreferenceCategory resetCategory;

    private BaseSettingsPreference dateIntervalPreference;

    private BaseSettingsPreference pairPreference;
    private ChoiceSource dateFilter;

    /**
     * Holds pair codes and their labels; used both for the picker items and for the pair summary.
     */
    private LinkedHashMap pairOptions;

    @Override
    public void d2(Bundle savedInstanceState) {
        super.d2(savedInstanceState);

        z3(XmlResources.dummy_fill_xml);

        // Get filters
        dateFilter = DateRanges.buildDateRange("TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO", false);
        pairOptions = CurrencyPairs.pairs();

        createCategories();
        addPreferenceItems();
    }

    @Override
    public View h2(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.h2(inflater, container, savedInstanceState);
    }

    @Override
    public void t2() {
        super.t2();

        D3().E().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void y2() {
        super.y2();

        D3().E().registerOnSharedPreferenceChangeListener(this);
        setScreenTitle(IdResourcesC.analysis_settings_title);

        // Recomputed on every y2 call from dateFilter so the summary matches the stored interval.
        refreshDateIntervalSummary();
    }

    private void addPreferenceItems() {
        // Pair
        pairPreference = new BaseSettingsPreference(Y0());
        pairPreference.F0(IdResourcesC.pair_title);
        // The stored value is a comma-separated list of pair codes, joined for display using
        // pairOptions.
        pairPreference.D0(AppUtils.joinFilteredValues(Prefs.getStringArray("TECH_ANAL_PAIR_LIKE", ","), pairOptions));
        pairPreference.A0(this::onPairPreferenceClicked);
        analysisCategory.N0(pairPreference);

        // Interval
        dateIntervalPreference = new BaseSettingsPreference(Y0());
        dateIntervalPreference.F0(IdResourcesC.date_interval_title);
        dateIntervalPreference.C0(IdResourcesC.date_interval_summary);
        dateIntervalPreference.A0(this::onDateIntervalClicked);
        analysisCategory.N0(dateIntervalPreference);

        Preference p = new BaseSettingsPreference(Y0());
        p.F0(IdResourcesC.reset_title);
        p.C0(IdResourcesC.reset_summary);
        p.A0(this::onResetClicked);
        resetCategory.N0(p);
    }

    private void createCategories() {
        PreferenceGroup g = D3();

        analysisCategory = new BaseSettingsPreferenceCategory(Y0());
        analysisCategory.G0(y1().getString(IdResourcesC.analysis_category));
        g.N0(analysisCategory);

        g.N0(new BaseSettingsPreferenceDivider(Y0()));

        resetCategory = new BaseSettingsPreferenceCategory(Y0());
        resetCategory.G0(y1().getString(IdResourcesC.reset_category));
        g.N0(resetCategory);

        g.N0(new BaseSettingsPreferenceBottomDivider(Y0()));
    }


    @Override
    public void H3(Bundle bundle, String rootKey) {
    }

    /**
     * Opens the multi-select pair list with the stored codes preselected; the result returns
     * through onItemsSelected.
     */
    private boolean onPairPreferenceClicked(Preference p) {
        if (hasActivity()) {
            String[] likes = Prefs.getStringArray("TECH_ANAL_PAIR_LIKE", ",");

            FragmentTransaction transaction = Y0().g0().o();

            if (Y0().g0().q0() > 0) {
                transaction.u(AnimationIds.enter, AnimationIds.exit, AnimationIds.pop_enter,
                        AnimationIds.pop_exit);
            }

            CheckListFragment itemFragment = new CheckListFragment();
            itemFragment.setTitleRes(IdResourcesC.pair_picker_title);
            itemFragment.setHeaderRes(IdResourcesC.pair_picker_title);
            itemFragment.setListener(this);

            itemFragment.setItems(pairOptions, likes);

            transaction.s(IdResources.fragment_container, itemFragment, "MultiChoiceListFragment");
            transaction.f("setting");
            transaction.i();
        }

        return false;
    }

    /**
     * key is stored as is and read back split on ",", so it must use the same comma-separated
     * form. The summary is rebuilt from the stored value, not from key. Nothing is stored while
     * pairPreference is null.
     */
    @Override
    public void onItemsSelected(String key, String code) {
        if (pairPreference != null) {
            Prefs.putString("TECH_ANAL_PAIR_LIKE", key);
            pairPreference.D0(AppUtils.joinFilteredValues(Prefs.getStringArray("TECH_ANAL_PAIR_LIKE", ","), pairOptions));
            // PeakTracker is counted only after a value has been saved.
            PeakTracker.getInstance().increment(1);
        }
    }

    private boolean onDateIntervalClicked(Preference p) {
        if (hasActivity()) {
            // Rebuilt here so values saved since d2 are used. ChoiceFragment gets this same object
            // and reports back through the three on...Selected methods.
            dateFilter = DateRanges.buildDateRange("TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO", false);

            FragmentTransaction transaction = Y0().g0().o();

            if (Y0().g0().q0() > 0) {
                transaction.u(AnimationIds.enter, AnimationIds.exit, AnimationIds.pop_enter,
                        AnimationIds.pop_exit);
            }

            ChoiceFragment choiceFragment = new ChoiceFragment();
            choiceFragment.setListener(this);
            choiceFragment.setDateFilter(dateFilter);

            transaction.s(IdResources.fragment_container, choiceFragment, "DateFilterIntervalFragment");
            transaction.f("setting");
            transaction.i();
        }

        return false;
    }

    /**
     * Each of these handlers writes only when the value differs, and then saves all three date
     * keys together so the stored range stays consistent. An equal value causes no save and no
     * PeakTracker count.
     */
    @Override
    public void onIntervalSelected(int interval) {
        if (dateFilter.getInterval() != interval) {
            dateFilter.setInterval(interval);
            DateRanges.saveDateRange(dateFilter, "TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO");
            PeakTracker.getInstance().increment(1);

            updateDateIntervalSummary(interval);
        }
    }

    @Override
    public void onDateFromSelected(String from) {
        // equals is called on the current value, so getDateFrom() must not return null; the same
        // applies to getDateTo() below.
        if (!dateFilter.getDateFrom().equals(from)) {
            dateFilter.setDateFrom(from);
            DateRanges.saveDateRange(dateFilter, "TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO");
            PeakTracker.getInstance().increment(1);

            refreshDateIntervalSummary();
        }
    }

    @Override
    public void onDateToSelected(String to) {
        if (!dateFilter.getDateTo().equals(to)) {
            dateFilter.setDateTo(to);
            DateRanges.saveDateRange(dateFilter, "TECH_ANAL_DATE_INTERVAL", "TECH_ANAL_DATE_FROM", "TECH_ANAL_DATE_TO");
            PeakTracker.getInstance().increment(1);

            refreshDateIntervalSummary();
        }
    }

    private boolean onResetClicked(Preference p) {
        if (hasActivity()) {
            if (dateIntervalPreference != null && dateIntervalPreference != null) {
                // Stored values are reset first so the pair summary below is read from the reset
                // state.
                resetAnalysisPrefs();

                dateIntervalPreference.C0(IdResourcesC.date_interval_summary);
                pairPreference.D0(AppUtils.joinFilteredValues(Prefs.getStringArray("TECH_ANAL_PAIR_LIKE", ","), pairOptions));
                PeakTracker.getInstance().increment(1);

                Toast.makeText(Y0(), y1().getString(IdResourcesC.settings_reset_message), Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }

    /**
     * Reset state for the analysis filter: interval 0, both dates "--", and the pair key
     * overwritten. These are the same three date keys that buildDateRange reads in this class.
     */
    public static void resetAnalysisPrefs() {
        Prefs.putInt("TECH_ANAL_DATE_INTERVAL", 0);
        Prefs.putString("TECH_ANAL_DATE_FROM", "--");
        Prefs.putString("TECH_ANAL_DATE_TO", "--");
        Prefs.putString("TECH_ANAL_PAIR_LIKE", "");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        Preference pref = D(key);
        refreshListSummary(pref);
    }

    private void refreshDateIntervalSummary() {
        if (dateFilter != null) {
            updateDateIntervalSummary(dateFilter.getInterval());
        }
    }

    private void updateDateIntervalSummary(int interval) {
        if (dateIntervalPreference != null) {
            dateIntervalPreference.D0(DateRanges.getPeriodName(interval));
        }
    }

    /**
     * Only list entries are refreshed; every other entry type, and null, is skipped.
     */
    private void refreshListSummary(Preference pref) {
        if (pref == null) {
            return;
        }

        if (pref instanceof BaseSettingsPreferenceList) {
            ListPreference listPreference = (BaseSettingsPreferenceList)pref;
            CharSequence entry = listPreference.U0();
            listPreference.D0(entry);
        }
    }
}
