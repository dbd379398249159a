/*
 * Builds a calendar filter screen with two rows, a priority level and a set of countries, each
 * stored through Prefs as a comma-separated string under CALENDAR_PRIORITY and CALENDAR_COUNTRIES.
 * onCreate loads the option labels, then creates the categories and the rows in that order. Each
 * row opens a list fragment in the container IdResources.E on the back stack and hands this
 * fragment over as listener; onSelectionChanged and onCountriesSelected save the result, pass 6 to
 * PeakTracker and rebuild the summary. The reset row restores the defaults, "1,2,3" for priority
 * and the empty string for countries.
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

import app.settings.lists.OptionsFragment;
import app.settings.lists.CheckListFragment;
import app.settings.base.BasePreferenceFragment;

import java.util.LinkedHashMap;

import app.catalog.CountryCodes;
import app.catalog.OptionLabels;

import listeners.CountrySelectionListener;
import app.core.PairSelectionListener;

import app.util.AppUtils;
import app.util.Prefs;

public class CalendarSettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener,PairSelectionListener, CountrySelectionListener
{

    /**
     * Holds the priority and country rows; created in addCategories.
     */
    private BaseSettingsPreferenceCategory mainCategory;
    private BaseSettingsPreferenceCategory resetCategory;

    /**
     * Kept so the country summary can be rewritten after a selection or reset.
     */
    private BaseSettingsPreference countriesPreference;
    private BaseSettingsPreference priorityPreference;

    /**
     * Comes from OptionLabels.optionLabels(); supplies the priority choices and maps stored keys
     * to summary text.
     */
    private LinkedHashMap priorityOptions;  // LABELS AND VALUES


    /**
     * Needs both categories and priorityOptions to be set first; onCreate sets them before calling this.
     */
    private void addPreferences()
    {



        priorityPreference = new BaseSettingsPreference(getActivity());
        priorityPreference.setTitle(app.core2.IdResourcesC.s2);
        // Built from the stored keys split on commas; after a reset these are 1, 2 and 3.
        priorityPreference.setSummary(
                AppUtils.joinFilteredValues(Prefs.getStringArray("CALENDAR_PRIORITY",","), priorityOptions));
        priorityPreference.setOnPreferenceClickListener(preference -> {
            showPriorityDialog(preference);
            return false;
        });

        mainCategory.addPreference(priorityPreference);



        countriesPreference = new BaseSettingsPreference(getActivity());
        countriesPreference.setTitle(app.core2.IdResourcesC.E);
        // Country names are fetched from CountryCodes.countryNames() on each use rather than kept
        // in a field as priorityOptions is.
        countriesPreference.setSummary(AppUtils.joinFilteredValues(Prefs.getStringArray("CALENDAR_COUNTRIES",","), CountryCodes.countryNames()));
        countriesPreference.setOnPreferenceClickListener(preference -> {
            showCountriesDialog(preference);
            return false;
        });

        mainCategory.addPreference(countriesPreference);






        // The reset row stores nothing itself; its handler rewrites both CALENDAR_ keys.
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

        // Uses the screen inflated in onCreate, so this must run after addPreferencesFromResource.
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

    private boolean showPriorityDialog(Preference preference) {

        if (!hasActivity())
            return false;

        CheckListFragment settingsFragment = null;
        // Passed to the list so it opens with the saved priority already marked.
        String[] preValues = Prefs.getStringArray("CALENDAR_PRIORITY",",");

        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        int fmSize = fm.getBackStackEntryCount();

        // animate only when the back stack already holds entries
        if (fmSize > 0){
            transaction.setCustomAnimations(
                    app.core2.AnimationIds.e, app.core2.AnimationIds.f,
                    app.core2.AnimationIds.a, app.core2.AnimationIds.b);

        }
        settingsFragment = new CheckListFragment();
        settingsFragment.setSubtitleRes(app.core2.IdResourcesC.s2);
        settingsFragment.setSortIndex(app.core2.IdResourcesC.s2);
        settingsFragment.setSource(this);
        // Turns off multiple selection for priority; the pair lists on the analysis screens make
        // no such call.
        settingsFragment.setMultiSelect(false);
        settingsFragment.setOptionsMap(priorityOptions,preValues);

        transaction.replace(IdResources.E, settingsFragment,"MultiChoiceListFragment");
        transaction.addToBackStack("setting");

        transaction.commit();


        return false;
    }


    private boolean showCountriesDialog(Preference preference) {
        if (!hasActivity())
            return false;

        OptionsFragment settingsFragment = null;

        // The saved codes, split on commas, so the country list opens with them selected.
        String[] preValues = Prefs.getStringArray("CALENDAR_COUNTRIES",",");
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getActivity().getSupportFragmentManager();
        int fmSize = fm.getBackStackEntryCount();

        // animate only when the back stack already holds entries
        if (fmSize > 0){
            transaction.setCustomAnimations(
                    app.core2.AnimationIds.e, app.core2.AnimationIds.f,
                    app.core2.AnimationIds.a, app.core2.AnimationIds.b);

        }
        settingsFragment = new OptionsFragment();
        // This fragment, as CountrySelectionListener, gets the result in onCountriesSelected.
        settingsFragment.setListener(this);
        settingsFragment.setSelectedKeys(preValues);


        // The back stack entry lets Back return to this screen, where onResume sets the subtitle
        // again.
        transaction.replace(IdResources.E, settingsFragment,"CountriesFilterFragment");
        transaction.addToBackStack("setting");

        transaction.commit();


        return false;
    }

    /**
     * Returns before writing anything if the activity or either row is missing, so storage and
     * both summaries change together.
     */
    private boolean onResetClicked(Preference preference) {


        if (!hasActivity())
            return false;

        if (priorityPreference == null)
            return false;

        if (countriesPreference == null)
            return false;


        // Storage is reset first, so both summaries below are rebuilt from the new defaults.
        resetSettings();
        priorityPreference.setSummary(
                AppUtils.joinFilteredValues(Prefs.getStringArray("CALENDAR_PRIORITY",","), priorityOptions));
        countriesPreference.setSummary(
                AppUtils.joinFilteredValues(Prefs.getStringArray("CALENDAR_COUNTRIES",","), CountryCodes.countryNames()));

        // Every change on this screen passes 6 to PeakTracker's increment.
        PeakTracker.getInstance().increment(6);
        Toast.makeText(getActivity(),getResources().getString(app.core2.IdResourcesC.N2),Toast.LENGTH_SHORT).show();

        return false;
    }

    /**
     * Static, so defaults can be written without an instance; it touches storage only. "1,2,3"
     * reads back as three priority keys, and the empty string clears the country list.
     */
    public static void resetSettings(){

        Prefs.putString("CALENDAR_PRIORITY","1,2,3");
        Prefs.putString("CALENDAR_COUNTRIES","");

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
        // Must be set before addPreferences, which builds the priority summary from it.
        priorityOptions = OptionLabels.optionLabels();

        // Categories must exist before addPreferences attaches rows to them.
        addCategories();
        addPreferences();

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
        setSubtitle(IdResourcesC.y);

    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().
                unregisterOnSharedPreferenceChangeListener(this);

    }



    /**
     * Stores the chosen key string as given; it is read back through the same comma split used
     * elsewhere, so the summary matches what was saved.
     */
    @Override
    public void onSelectionChanged(String priorityKey, String selectedPairsDisplay){

        // Skipped while the row does not exist, and then nothing is saved either.
        if (priorityPreference != null) {
            Prefs.putString("CALENDAR_PRIORITY",priorityKey);
            priorityPreference.setSummary(
                    AppUtils.joinFilteredValues(
                            Prefs.getStringArray("CALENDAR_PRIORITY",","), priorityOptions));
            PeakTracker.getInstance().increment(6);

        }

    }




    @Override
    public void onCountriesSelected(String[] countryCodes) {

        if (countriesPreference != null) {

            // Null and empty arrays both store the empty string, the same value reset writes.
            if (countryCodes == null || countryCodes.length == 0) {
                Prefs.putString("CALENDAR_COUNTRIES", "");
                countriesPreference.setSummary(AppUtils.joinFilteredValues(countryCodes, CountryCodes.countryNames()));
            } else {
                // Joins codes with commas, adding a separator only once the builder holds text, so
                // ["DE","FR"] becomes "DE,FR". An empty first code leaves the builder empty, so
                // ["","FR"] stores "FR".
                StringBuilder builder = new StringBuilder();
                for (String code : countryCodes) {
                    if (builder.length() != 0)
                        builder.append(",");
                    builder.append(code);
                }
                Prefs.putString("CALENDAR_COUNTRIES", builder.toString());
                // The summary uses the received array directly instead of reading storage back.
                countriesPreference.setSummary(AppUtils.joinFilteredValues(countryCodes, CountryCodes.countryNames()));
            }

            // Runs for every callback, even when the codes match what was already stored.
            PeakTracker.getInstance().increment(6);
        }

    }
}
