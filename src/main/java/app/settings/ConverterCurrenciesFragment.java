/*
 * Builds a settings screen with two categories: the first holds one entry that shows the converter
 * currency selection and opens a CheckListFragment multi-select picker, and the second holds a
 * reset entry that clears that selection. onCreate loads allCurrencies and then runs
 * createCategories before buildPreferences, because buildPreferences adds to the category fields
 * that createCategories assigns. The picker reports back through onSelectionChanged. Both
 * onSelectionChanged and reset write the "CONVERTER_CURRENCIES" key through Prefs and then call
 * PeakTracker.getInstance().increment with the same id, 9.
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

import catalog.CurrencyCodes;

import app.settings.base.BasePreferenceFragment;
import app.settings.lists.CheckListFragment;

import app.util.AppUtils;
import app.util.Prefs;

import app.core.PairSelectionListener;

/**
 * Settings screen for the converter's currency list. The choice is kept as a comma-separated
 * string under "CONVERTER_CURRENCIES". Every path that writes it rebuilds the summary of
 * currenciesPreference from the stored value and allCurrencies.
 */
public class ConverterCurrenciesFragment extends BasePreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        PairSelectionListener
{
    /**
     * Loaded in onCreate before buildPreferences, which needs it for the first summary. It is null until
     * then.
     */
    private String[] allCurrencies;

    /**
     * Assigned by createCategories. The primary category receives the currency entry and the
     * secondary one receives the reset entry, in that order on screen.
     */
    private BaseSettingsPreferenceCategory primaryCategory;
    private BaseSettingsPreferenceCategory secondaryCategory;

    /**
     * Kept as a field so that resetCurrencies and onSelectionChanged can rewrite its summary
     * later. Both of them do nothing while it is still null, that is, before buildPreferences has
     * run.
     */
    private BaseSettingsPreference currenciesPreference;


    /**
     * Requires createCategories to have run first, since both categories are dereferenced here.
     */
    private void buildPreferences()
    {
        // currencies
        currenciesPreference = new BaseSettingsPreference(getActivity());
        currenciesPreference.setTitle(IdResourcesC.choiceListTitle);

        // Reads the stored value fresh rather than caching it. The split selection and the full
        // allCurrencies list are both handed to AppUtils.joinFilteredStrings, whose result becomes
        // the displayed summary.
        String[] filteredCurrencies = Prefs.getStringArray("CONVERTER_CURRENCIES", ",");
        currenciesPreference.setSummary(AppUtils.joinFilteredStrings(filteredCurrencies, allCurrencies));

        // The listener returns whatever showCurrencyPicker returns, which is always false.
        currenciesPreference.setOnPreferenceClickListener(
                preference -> showCurrencyPicker(preference)
        );

        primaryCategory.addPreference(currenciesPreference);


        // reset
        Preference resetPreference = new BaseSettingsPreference(getActivity());
        resetPreference.setTitle(IdResourcesC.resetTitle);
        resetPreference.setSummary(IdResourcesC.resetSummary);
        resetPreference.setOnPreferenceClickListener(
                preference -> resetCurrencies(preference)
        );

        secondaryCategory.addPreference(resetPreference);
    }


    /**
     * The order of the addPreference calls fixes the screen layout: primary category, divider,
     * secondary category, bottom divider. Everything is appended after the entries loaded from the
     * XML resource in onCreate.
     */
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
     * Reads the current selection from storage at click time, so the picker opens showing what is
     * stored now. It then replaces the contents of the fragment container with the picker and
     * pushes that change onto the "setting" back stack, so Back returns to this screen. Returning
     * false tells the preference framework that the click was not consumed.
     */
    private boolean showCurrencyPicker(Preference preference)
    {
        if (hasActivity()) {
            String[] filteredCurrencies = Prefs.getStringArray("CONVERTER_CURRENCIES", ",");

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

            // Custom animations are set only when the back stack already has entries. On the first
            // push (count 0), the default transition is used.
            int count = getActivity().getSupportFragmentManager().getBackStackEntryCount();
            if (count > 0)
                transaction.setCustomAnimations(AnimationIds.enter, AnimationIds.exit, AnimationIds.popEnter, AnimationIds.popExit);

            CheckListFragment f = new CheckListFragment();

            f.setSubtitleRes(IdResourcesC.choiceListTitle);
            f.setSortIndex( IdResourcesC.choiceListTitle);
            // Passing this makes the picker call onSelectionChanged on this fragment when the
            // choice changes.
            f.setSource(this);
            f.setOptionsArray(allCurrencies, filteredCurrencies);

            transaction.replace( IdResources.fragmentContainer, f,"MultiChoiceListFragment");
            transaction.addToBackStack("setting");
            transaction.commit();
        }

        return false;
    }


    /**
     * Runs only while attached to an activity and after the currency entry exists. It clears the
     * stored string, then recomputes the summary from the now-empty value.
     */
    private boolean resetCurrencies(Preference preference)
    {
        if (hasActivity()) {
            if (currenciesPreference != null) {
                clearCurrencyPreference();

                String[] filteredCurrencies = Prefs.getStringArray("CONVERTER_CURRENCIES", ",");
                currenciesPreference.setSummary(AppUtils.joinFilteredStrings(filteredCurrencies, allCurrencies));

                PeakTracker.getInstance().increment(9);

                Toast.makeText(getActivity(), getResources().getString(IdResourcesC.resetDoneMessage), Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }


    /**
     * Only BaseSettingsPreferenceList entries are touched: their summary is set to the label of
     * the currently selected entry. Any other type, or a null preference, is left alone.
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
     * Static, so other code can clear the selection without an instance. It only writes the key
     * and does not update any on-screen summary.
     */
    public static void clearCurrencyPreference()
    {
        Prefs.putString("CONVERTER_CURRENCIES", "");
    }


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
    {
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Loads the XML preferences first; the categories built afterwards are appended below
        // them.
        addPreferencesFromResource(BoolResources.preferences);

        allCurrencies = CurrencyCodes.getCurrencies();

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
        // findPreference returns null for a key that has no preference on this screen, and
        // refreshListSummary ignores null.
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
        setSubtitle(IdResourcesC.converterTitle);
    }


    @Override
    public void onPause()
    {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

        super.onPause();
    }


    /**
     * Only currenciesToSave is used; currenciesToShow is ignored. The string is stored verbatim
     * and then read back, so the summary always reflects exactly what was persisted, with the same
     * counter id as reset.
     */
    @Override
    public void onSelectionChanged(String currenciesToSave, String currenciesToShow)
    {
        if (currenciesPreference != null) {
            Prefs.putString("CONVERTER_CURRENCIES", currenciesToSave);
            currenciesPreference.setSummary(AppUtils.joinFilteredStrings(Prefs.getStringArray("CONVERTER_CURRENCIES", ","), allCurrencies));
            PeakTracker.getInstance().increment(9);
        }
    }
}
