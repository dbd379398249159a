/*
 * Builds a settings screen with two categories: a countries entry that opens an OptionsFragment
 * picker seeded with the stored country codes, and a reset entry. The selection lives under
 * "HOLIDAYS_COUNTRIES" as a comma-joined string. Picker results arrive as an array in
 * onCountriesSelected, which joins the codes itself before storing them. Both onCountriesSelected
 * and reset refresh the summary through AppUtils.joinFilteredValues against
 * CountryCodes.countryNames() and increment PeakTracker id 8. onCreate must run createCategories
 * before buildPreferences so that the category fields exist.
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

import app.core2.IdResources;
import app.core2.IdResourcesC;
import app.core2.AnimationIds;
import app.core2.BoolResources;

import app.settings.base.BasePreferenceFragment;
import app.settings.lists.OptionsFragment;

import app.catalog.CountryCodes;

import app.util.AppUtils;
import app.util.Prefs;

import listeners.CountrySelectionListener;

public class HolidaysCountriesFragment extends BasePreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        CountrySelectionListener
{
    /**
     * Set by createCategories; the countries entry goes into the primary category and the reset
     * entry into the secondary one.
     */
    private BaseSettingsPreferenceCategory primaryCategory;
    private BaseSettingsPreferenceCategory secondaryCategory;

    /**
     * Kept as a field so that reset and onCountriesSelected can rewrite its summary. Both skip all
     * work, including the storage write, while it is null.
     */
    private BaseSettingsPreference countriesPreference;


    /**
     * Requires createCategories to have run, since primaryCategory and secondaryCategory are
     * dereferenced.
     */
    private void buildPreferences()
    {
        // countries selection
        countriesPreference = new BaseSettingsPreference(getActivity());
        countriesPreference.setTitle(IdResourcesC.countriesTitle);


        String[] filteredCountries = Prefs.getStringArray("HOLIDAYS_COUNTRIES", ",");
        // The country-name table is fetched on each call rather than cached in a field.
        countriesPreference.setSummary(AppUtils.joinFilteredValues(filteredCountries, CountryCodes.countryNames()));

        countriesPreference.setOnPreferenceClickListener(
                preference -> showCountryPicker(preference)
        );

        primaryCategory.addPreference(countriesPreference);


        // reset
        Preference resetPreference = new BaseSettingsPreference(getActivity());
        resetPreference.setTitle(IdResourcesC.resetTitle);
        resetPreference.setSummary(IdResourcesC.resetSummary);
        resetPreference.setOnPreferenceClickListener(
                preference -> resetCountries(preference)
        );

        secondaryCategory.addPreference(resetPreference);
    }


    private void createCategories()
    {
        PreferenceGroup rootGroup = getPreferenceScreen();

        // primary category
        primaryCategory = new BaseSettingsPreferenceCategory(getActivity());
        primaryCategory.setTitle(getResources().getString(IdResourcesC.mainCategoryTitle));

        rootGroup.addPreference(primaryCategory);

        // divider
        rootGroup.addPreference(new BaseSettingsPreferenceDivider(getActivity()));

        // secondary category
        secondaryCategory = new BaseSettingsPreferenceCategory(getActivity());
        secondaryCategory.setTitle(getResources().getString(IdResourcesC.otherCategoryTitle));

        rootGroup.addPreference(secondaryCategory);

        // bottom divider
        rootGroup.addPreference(new BaseSettingsPreferenceBottomDivider(getActivity()));
    }


    /**
     * Reads the stored codes at click time so the picker opens showing the current selection. It
     * pushes the picker onto the "setting" back stack so Back returns here, and returns false,
     * reporting the click as not consumed.
     */
    private boolean showCountryPicker(Preference preference)
    {
        if (hasActivity()) {
            String[] filteredCountries = Prefs.getStringArray("HOLIDAYS_COUNTRIES", ",");

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

            // Custom animations are applied only when the back stack is already non-empty.
            int count = getActivity().getSupportFragmentManager().getBackStackEntryCount();
            if (count > 0)
                transaction.setCustomAnimations(AnimationIds.enter, AnimationIds.exit, AnimationIds.popEnter, AnimationIds.popExit);

            OptionsFragment f = new OptionsFragment();

            // Routes the picker's result to onCountriesSelected on this fragment.
            f.setListener(this);
            f.setSelectedKeys(filteredCountries);

            transaction.replace( IdResources.fragmentContainer, f,"CountriesFilterFragment");
            transaction.addToBackStack("setting");
            transaction.commit();
        }

        return false;
    }


    /**
     * Clears the stored string, then rebuilds the summary by reading the now-empty value back.
     */
    private boolean resetCountries(Preference preference)
    {
        if (hasActivity()) {
            if (countriesPreference != null) {
                clearCountriesPreference();

                String[] filteredCountries = Prefs.getStringArray("HOLIDAYS_COUNTRIES", ",");
                countriesPreference.setSummary(AppUtils.joinFilteredValues(filteredCountries, CountryCodes.countryNames()));

                PeakTracker.getInstance().increment(8);

                Toast.makeText(getActivity(), getResources().getString(IdResourcesC.resetDoneMessage), Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }


    /**
     * Only a BaseSettingsPreferenceList gets its summary set to its selected entry label; null or
     * any other type is ignored.
     */
    private void refreshListSummary(Preference preference)
    {
        if (preference == null)
            return;

        if (preference instanceof BaseSettingsPreferenceList) {
            ListPreference listPref = (BaseSettingsPreferenceList)preference;

            listPref.setSummary(listPref.getEntry());
        }

    }


    /**
     * Static, so the selection can be cleared without this screen; it does not touch any summary.
     */
    public static void clearCountriesPreference()
    {
        Prefs.putString("HOLIDAYS_COUNTRIES", "");
    }


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(BoolResources.preferences);

        createCategories();
        buildPreferences();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // findPreference returns null for keys not on this screen, and refreshListSummary ignores
        // null.
        refreshListSummary(findPreference(key));
    }


    @Override
    public void onStart()
    {
        super.onStart();

        // The listener is registered in onResume and removed here and in onPause, so it is registered
        // at most once at a time.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }


    @Override
    public void onResume()
    {
        super.onResume();

        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        setSubtitle(IdResourcesC.holidaysTitle);
    }


    @Override
    public void onPause()
    {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        super.onPause();
    }


    /**
     * Unlike the reset path, the summary here is built from the array passed in, not from storage.
     * Null and empty arrays both store an empty string.
     */
    @Override
    public void onCountriesSelected(String[] countries)
    {
        if (countriesPreference != null) {
            if ((countries == null) || (countries.length == 0)) {
                Prefs.putString("HOLIDAYS_COUNTRIES", "");
                countriesPreference.setSummary(AppUtils.joinFilteredValues(countries, CountryCodes.countryNames()));
            }
            else {
                // Joins the codes with commas, adding the separator only once the builder is
                // non-empty. For example, {"DE","FR"} becomes "DE,FR", while {"", "FR"} becomes
                // "FR" because the empty first code leaves the length at 0.
                StringBuilder countriesSbString = new StringBuilder();
                for (String code : countries) {
                    if (countriesSbString.length() != 0)
                        countriesSbString.append(",");
                    countriesSbString.append(code);
                }

                Prefs.putString("HOLIDAYS_COUNTRIES", countriesSbString.toString());
                countriesPreference.setSummary(AppUtils.joinFilteredValues(countries, CountryCodes.countryNames()));
            }

            // Incremented for both the empty and the non-empty case.
            PeakTracker.getInstance().increment(8);
        }
    }
}
