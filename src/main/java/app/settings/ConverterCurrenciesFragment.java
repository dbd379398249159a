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

import listeners.PairSelectionListener;

/**
 * Settings screen for the converter's currency list. The choice is kept as a comma-separated
 * string under "CONVERTER_CURRENCIES". Every path that writes it rebuilds the summary of
 * currenciesPreference from the stored value and selectedCurrencies.
 */
public class ConverterCurrenciesFragment extends BasePreferenceFragment implements
        SharedPreferences.OnSharedPreferenceChangeListener,
        PairSelectionListener
{
    /**
     * Loaded in d2 before buildPreferences, which needs it for the first summary. It is null until
     * then.
     */
    private String[] selectedCurrencies;

    private BaseSettingsPreferenceCategory primaryCategory;
    private BaseSettingsPreferenceCategory secondaryCategory;

    private BaseSettingsPreference currenciesPreference;


    /**
     * Must run after createCategories, because both category fields used here are null before that
     * call.
     */
    private void buildPreferences()
    {
        // currencies
        currenciesPreference = new BaseSettingsPreference(Y0());
        currenciesPreference.F0(IdResourcesC.choiceListTitle);

        String[] filteredCurrencies = Prefs.getStringArray("CONVERTER_CURRENCIES", ",");
        currenciesPreference.D0(AppUtils.joinFilteredStrings(filteredCurrencies, selectedCurrencies));

        currenciesPreference.setOnPreferenceClickListener(
                preference -> showCurrencyPicker(preference)
        );

        primaryCategory.N0(currenciesPreference);


        // reset
        Preference resetPreference = new BaseSettingsPreference(Y0());
        resetPreference.F0(IdResourcesC.resetTitle);
        resetPreference.C0(IdResourcesC.resetSummary);
        resetPreference.setOnPreferenceClickListener(
                preference -> resetCurrencies(preference)
        );

        secondaryCategory.N0(resetPreference);
    }


    private void createCategories()
    {
        PreferenceGroup rootGroup = getPreferenceScreen();

        // primary category
        primaryCategory = new BaseSettingsPreferenceCategory(Y0());
        primaryCategory.G0(y1().getString(IdResourcesC.mainCategoryTitle));

        rootGroup.N0(primaryCategory);

        // divider
        rootGroup.N0(new BaseSettingsPreferenceDivider(Y0()));

        // secondary category
        secondaryCategory = new BaseSettingsPreferenceCategory(Y0());
        secondaryCategory.G0(y1().getString(IdResourcesC.otherCategoryTitle));

        rootGroup.N0(secondaryCategory);

        // bottom divider
        rootGroup.N0(new BaseSettingsPreferenceBottomDivider(Y0()));
    }


    /**
     * Reads the stored list on each click, so the picker opens with what was last saved rather
     * than what was loaded when the screen was built. Returning false leaves the click unconsumed,
     * as the AndroidX click-listener contract defines.
     */
    private boolean showCurrencyPicker(Preference preference)
    {
        if (hasActivity()) {
            String[] filteredCurrencies = Prefs.getStringArray("CONVERTER_CURRENCIES", ",");

            FragmentTransaction transaction = Y0().getSupportFragmentManager().o();

            int count = Y0().getSupportFragmentManager().q0();
            // Animations are set only when count is positive. With zero, the picker is shown
            // without them.
            if (count > 0)
                transaction.setCustomAnimations(AnimationIds.enter, AnimationIds.exit, AnimationIds.popEnter, AnimationIds.popExit);

            CheckListFragment f = new CheckListFragment();

            f.setTitleRes(IdResourcesC.choiceListTitle);
            f.setHeaderRes( IdResourcesC.choiceListTitle);
            f.setSelectionListener(this);
            f.setShowCodes(true);
            f.setItems(selectedCurrencies, filteredCurrencies);

            // FundAnalysisFragment uses the same tag for its pair picker.
            transaction.s( IdResources.fragmentContainer, f,"MultiChoiceListFragment");
            transaction.f("setting");
            transaction.i();
        }

        return false;
    }


    /**
     * Does nothing when there is no activity or the preference has not been built yet, so no toast
     * is shown in that case.
     */
    private boolean resetCurrencies(Preference preference)
    {
        if (hasActivity()) {
            if (currenciesPreference != null) {
                clearCurrencyPreference();

                String[] filteredCurrencies = Prefs.getStringArray("CONVERTER_CURRENCIES", ",");
                currenciesPreference.D0(AppUtils.joinFilteredStrings(filteredCurrencies, selectedCurrencies));

                // Reset and onSelectionChanged both bump counter 9 for this screen. Keep the two
                // in step.
                PeakTracker.getInstance().increment(9);

                Toast.makeText(Y0(), y1().getString(IdResourcesC.resetDoneMessage), Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }


    private void refreshListSummary(Preference preference)
    {
        if (preference == null)
            return;

        if (preference instanceof BaseSettingsPreferenceList) {
            ListPreference listPref = (BaseSettingsPreferenceList)preference;

            listPref.D0(listPref.U0());
        }
    }


    /**
     * Static, so the key can be cleared without an instance of this screen.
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
    public void d2(Bundle savedInstanceState)
    {
        super.d2(savedInstanceState);

        z3(BoolResources.preferences);

        selectedCurrencies = CurrencyCodes.getCurrencies();

        // Order matters: createCategories sets the category fields that buildPreferences adds to.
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
        refreshListSummary(findPreference(key));
    }


    @Override
    public void t2()
    {
        super.t2();

        // Pairs with the registration in y2. Keep both, so the listener is registered at most once
        // at a time.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }


    @Override
    public void y2()
    {
        super.y2();

        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        setScreenTitle(IdResourcesC.converterTitle);
    }


    /**
     * The summary is rebuilt by reading the key back, so it shows exactly what the next picker
     * will receive. Ignored until buildPreferences has run.
     */
    @Override
    public void onSelectionChanged(String currenciesToSave, String currenciesToShow)
    {
        if (currenciesPreference != null) {
            Prefs.putString("CONVERTER_CURRENCIES", currenciesToSave);
            currenciesPreference.D0(AppUtils.joinFilteredStrings(Prefs.getStringArray("CONVERTER_CURRENCIES", ","), selectedCurrencies));
            PeakTracker.getInstance().increment(9);
        }
    }
}
