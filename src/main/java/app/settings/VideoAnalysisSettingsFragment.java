/*
 * Builds a video analysis filter screen with a currency-pair row and a date-period row, both
 * stored through Prefs under the VIDEO_ANAL_ keys. onCreate loads the stored date range and the
 * pair catalogue, then adds the categories and the rows that hang on them, in that order. Each row
 * opens a list fragment in the container IdResources.E on the back stack with this fragment as
 * listener. onSelectionChanged and the AnalysisFilterListener callbacks save the choice, pass 3 to
 * PeakTracker and redraw the summary, while the reset row writes defaults and redraws both rows.
 */
package app.settings;

import app.core.PeakTracker;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.wellelia.main.code.base.settings.BaseSettingsPreference;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceBottomDivider;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceCategory;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceDivider;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceList;

import app.core2.IdResources;
import app.core2.IdResourcesC;

import app.settings.lists.ChoiceFragment;
import app.settings.lists.CheckListFragment;
import app.settings.base.BasePreferenceFragment;

import java.util.LinkedHashMap;

import app.catalog.CurrencyPairs;

import app.callbacks.AnalysisFilterListener;
import app.core.PairSelectionListener;

import app.util.AppUtils;
import app.util.DateRanges;
import app.util.Prefs;

import app.model.ChoiceSource;

public class VideoAnalysisSettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, AnalysisFilterListener, PairSelectionListener
{

    /**
     * Holds the pair and date rows; created in addCategories and filled in addPreferences.
     */
    private BaseSettingsPreferenceCategory mainCategory;
    private BaseSettingsPreferenceCategory resetCategory;

    /**
     * Kept as a field so its summary can be redrawn after a selection or a reset.
     */
    private BaseSettingsPreference pairLikePreference;
    private BaseSettingsPreference dateIntervalPreference;


    /**
     * In-memory copy of the range stored under the three VIDEO_ANAL_DATE keys; the callbacks
     * change it and then save all three keys from it.
     */
    private ChoiceSource dateInterval;
    /**
     * Catalogue from CurrencyPairs.pairs(), used both to list choices and to turn stored codes
     * into summary text.
     */
    private LinkedHashMap pairLikeOptions;


    /**
     * Needs mainCategory, resetCategory and pairLikeOptions to be set first; onCreate sets them before
     * calling this.
     */
    private void addPreferences()
    {

        //IDS pref

        pairLikePreference = new BaseSettingsPreference(getActivity());
        pairLikePreference.setTitle(app.core2.IdResourcesC.l1);
        // The summary is the stored value split on commas and matched against pairLikeOptions by
        // joinFilteredValues, so it shows what was saved.
        pairLikePreference.setSummary(
                AppUtils.joinFilteredValues(Prefs.getStringArray("VIDEO_ANAL_PAIR_LIKE",","), pairLikeOptions));
        // The handler only opens the list and returns false; the row writes no value itself.
        pairLikePreference.setOnPreferenceClickListener(preference -> {
            showPairLikeDialog(preference);
            return false;
        });

        mainCategory.addPreference(pairLikePreference);



        //DATE
        dateIntervalPreference = new BaseSettingsPreference(getActivity());
        dateIntervalPreference.setTitle(app.core2.IdResourcesC.p1);
        // Starts with the fixed resource text; onResume replaces it with the name of the stored period.
        dateIntervalPreference.setSummary(app.core2.IdResourcesC.q);
        dateIntervalPreference.setOnPreferenceClickListener(preference -> {
            showDateIntervalDialog(preference);
            return false;
        });

        mainCategory.addPreference(dateIntervalPreference);



        // The reset row has no value of its own; its handler rewrites all four VIDEO_ANAL_ keys.
        Preference preferenceReset = new BaseSettingsPreference(getActivity());
        preferenceReset.setTitle(app.core2.IdResourcesC.v2);
        preferenceReset.setSummary(app.core2.IdResourcesC.x2);
        preferenceReset.setOnPreferenceClickListener(preference -> {

            onResetClicked(preference);
            return false;
        });
        resetCategory.addPreference(preferenceReset);


    }

    private void addCategories()
    {

        // Categories go onto the screen inflated in onCreate, so addPreferencesFromResource must
        // run first.
        PreferenceGroup screen = getPreferenceScreen();


        mainCategory = new BaseSettingsPreferenceCategory(getActivity());
        mainCategory.setTitle(getResources().getString(app.core2.IdResourcesC.y1));
        screen.addPreference(mainCategory);

        BaseSettingsPreferenceDivider divider = new BaseSettingsPreferenceDivider(getActivity());
        screen.addPreference(divider);


        resetCategory = new BaseSettingsPreferenceCategory(getActivity());
        resetCategory.setTitle(getResources().getString(app.core2.IdResourcesC.o2));
        screen.addPreference(resetCategory);

        BaseSettingsPreferenceBottomDivider bottomDivider  =  new BaseSettingsPreferenceBottomDivider(getActivity());
        screen.addPreference(bottomDivider);

    }

    private boolean showPairLikeDialog(Preference preference) {

        if (!hasActivity())
            return false;

        CheckListFragment settingsFragment = null;
        // Passed to the list so it opens with the saved codes checked.
        String[] preValues = Prefs.getStringArray("VIDEO_ANAL_PAIR_LIKE",",");

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        int fmSize = fm.getBackStackEntryCount();

        // animate only when the back stack already holds entries
        if (fmSize > 0){
            transaction.setCustomAnimations(
                    app.core2.AnimationIds.e, app.core2.AnimationIds.f,
                    app.core2.AnimationIds.a, app.core2.AnimationIds.b);

        }
        // The list receives this fragment as source, the PairSelectionListener whose
        // onSelectionChanged stores the choice; subtitle and sort index share the resource id o1.
        settingsFragment = new CheckListFragment();
        settingsFragment.setSubtitleRes(app.core2.IdResourcesC.o1);
        settingsFragment.setSortIndex(app.core2.IdResourcesC.o1);
        settingsFragment.setSource(this);
        settingsFragment.setOptionsMap(pairLikeOptions,preValues);

        // Adding to the back stack lets Back return here, and onResume then refreshes the date
        // summary.
        transaction.replace(IdResources.E, settingsFragment,"MultiChoiceListFragment");
        transaction.addToBackStack("setting");

        transaction.commit();


        return false;
    }


    private boolean showDateIntervalDialog(Preference preference) {
        if (!hasActivity())
            return false;

        // Reloaded before each opening so the list starts from the saved range rather than an
        // older in-memory copy.
        dateInterval = DateRanges.buildDateRange("VIDEO_ANAL_DATE_INTERVAL","VIDEO_ANAL_DATE_FROM","VIDEO_ANAL_DATE_TO",false);

        ChoiceFragment settingsFragment = null;


        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        int fmSize = fm.getBackStackEntryCount();

        // animate only when the back stack already holds entries
        if (fmSize > 0){
            transaction.setCustomAnimations(
                    app.core2.AnimationIds.e, app.core2.AnimationIds.f,
                    app.core2.AnimationIds.a, app.core2.AnimationIds.b);

        }
        settingsFragment = new ChoiceFragment();
        // This fragment is the listener; onIntervalChanged, onDateFromChanged and onDateToChanged
        // get the chosen values.
        settingsFragment.setListener(this);
        settingsFragment.setSettings(dateInterval);

        transaction.replace(IdResources.E, settingsFragment,"DateFilterIntervalFragment");
        transaction.addToBackStack("setting");

        transaction.commit();


        return false;
    }


    /**
     * Checks for an activity and the date row, returning before any write if either is missing;
     * then writes defaults and brings dateInterval and both summaries into line with them.
     */
    private boolean onResetClicked(Preference preference) {


        if (!hasActivity())
            return false;

        if (dateIntervalPreference == null)
            return false;

        if (dateIntervalPreference == null)
            return false;

        // resetSettings must run first; rebuilding dateInterval earlier would reload the old range
        // and later callbacks would compare against it.
        resetSettings();
        dateInterval = DateRanges.buildDateRange("VIDEO_ANAL_DATE_INTERVAL","VIDEO_ANAL_DATE_FROM","VIDEO_ANAL_DATE_TO",false);
        // Returns the date summary to the fixed text from addPreferences rather than the period
        // name for interval 0.
        dateIntervalPreference.setSummary(app.core2.IdResourcesC.q);
        pairLikePreference.setSummary(
                AppUtils.joinFilteredValues(Prefs.getStringArray("VIDEO_ANAL_PAIR_LIKE",","), pairLikeOptions));
        // Every change on this screen, reset included, passes 3 to PeakTracker's increment.
        PeakTracker.getInstance().increment(3);
        Toast.makeText(getActivity(),getResources().getString(app.core2.IdResourcesC.N2),Toast.LENGTH_SHORT).show();

        return false;
    }

    /**
     * Static, so defaults can be written without an instance; only storage changes. Afterwards the
     * interval is 0, both dates are "--" and the pair list is the empty string.
     */
    public static void resetSettings(){

        Prefs.putInt("VIDEO_ANAL_DATE_INTERVAL",0);
        Prefs.putString("VIDEO_ANAL_DATE_FROM","--");
        Prefs.putString("VIDEO_ANAL_DATE_TO","--");
        Prefs.putString("VIDEO_ANAL_PAIR_LIKE","");

    }

    /**
     * The text depends only on the interval id, so a new from or to date alone leaves the same
     * period name.
     */
    private void refreshDateIntervalSummary()
    {
        if (dateInterval != null){
            setDateIntervalSummary(dateInterval.getInterval());
        }
    }

    /**
     * The null check covers calls before addPreferences has built the row.
     */
    private void setDateIntervalSummary(int id)
    {
        if (dateIntervalPreference != null){
            dateIntervalPreference.setSummary(DateRanges.getPeriodName(id));
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // A null result, when no row carries the changed key, is ignored by
        // refreshPreferenceSummary.
        Preference preference = findPreference(key);

        refreshPreferenceSummary(preference);

    }

    private void refreshPreferenceSummary(Preference preference){

        if (preference == null)
            return;

        // Only list preferences are handled; their summary becomes the label of the selected
        // entry.
        if (preference instanceof BaseSettingsPreferenceList){

            BaseSettingsPreferenceList list = (BaseSettingsPreferenceList)preference;
            list.setSummary(list.getEntry());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating first gives getPreferenceScreen a screen for addCategories to fill.
        addPreferencesFromResource(app.core2.BoolResources.a);
        // dateInterval must exist before onResume or any callback reads it.
        dateInterval = DateRanges.buildDateRange("VIDEO_ANAL_DATE_INTERVAL","VIDEO_ANAL_DATE_FROM","VIDEO_ANAL_DATE_TO",false);
        pairLikeOptions = CurrencyPairs.pairs();

        // addCategories must come first, since addPreferences attaches rows to the categories it
        // creates.
        addCategories();
        addPreferences();

    }

    /**
     * Saves only on a real change: with stored interval 1, choosing 1 again does nothing, while
     * choosing 4 sets it, saves the three keys, calls PeakTracker and shows the name for 4.
     */
    @Override
    public void onIntervalChanged(int intervalId) {

        if (dateInterval.getInterval() != intervalId){

            dateInterval.setInterval(intervalId);
            // All three keys are written together from dateInterval, so the dates are stored again
            // too.
            DateRanges.saveDateRange(dateInterval,
                    "VIDEO_ANAL_DATE_INTERVAL","VIDEO_ANAL_DATE_FROM","VIDEO_ANAL_DATE_TO");
            PeakTracker.getInstance().increment(3);
            setDateIntervalSummary(intervalId);

        }

    }

    @Override
    public void onDateFromChanged(String date) {

        // Relies on dateInterval being non-null, which onCreate ensures.
        if (!dateInterval.getDateFrom().equals(date)){

            dateInterval.setDateFrom(date);
            DateRanges.saveDateRange(dateInterval,
                    "VIDEO_ANAL_DATE_INTERVAL","VIDEO_ANAL_DATE_FROM","VIDEO_ANAL_DATE_TO");
            PeakTracker.getInstance().increment(3);
            // The summary is redrawn from the interval id, so it still shows the period name after
            // only the from date moved.
            refreshDateIntervalSummary();

        }

    }

    @Override
    public void onDateToChanged(String toDate) {

        // Same steps as onDateFromChanged, applied to the end date.
        if (!dateInterval.getDateTo().equals(toDate)){

            dateInterval.setDateTo(toDate);
            DateRanges.saveDateRange(dateInterval,
                    "VIDEO_ANAL_DATE_INTERVAL","VIDEO_ANAL_DATE_FROM","VIDEO_ANAL_DATE_TO");
            PeakTracker.getInstance().increment(3);
            refreshDateIntervalSummary();

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater,container,savedInstanceState);
    }

    /**
     * Left empty; the screen is built in onCreate instead.
     */
    @Override
    public void onCreatePreferences(Bundle args, String keys) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with removal in onPause; the listener is attached only between the two.
        getPreferenceScreen().getSharedPreferences().
                registerOnSharedPreferenceChangeListener(this);

        // Set on every resume, including the return from a list fragment.
        setSubtitle(IdResourcesC.j3);


        // Replaces the fixed text from addPreferences with the name of the stored interval.
        refreshDateIntervalSummary();
    }

    /**
     * Runs before onResume, which attaches the listener again.
     */
    @Override
    public void onStart() {
        super.onStart();
        getPreferenceScreen().getSharedPreferences().
                unregisterOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().
                unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Stores pairCodes as given; reading it back splits on commas, so "A,B" gives two codes and
     * the summary matches the saved value.
     */
    @Override
    public void onSelectionChanged(String pairCodes, String selectedPairsDisplay){

        // Skipped while the row does not exist, and then nothing is saved either.
        if (pairLikePreference != null) {
            Prefs.putString("VIDEO_ANAL_PAIR_LIKE",pairCodes);
            pairLikePreference.setSummary(
                    AppUtils.joinFilteredValues(
                            Prefs.getStringArray("VIDEO_ANAL_PAIR_LIKE",","), pairLikeOptions));
            PeakTracker.getInstance().increment(3);
        }
    }


}
