/*
 * Builds the settings screen in onCreate from the branding config's nodes. It loads the base
 * preference resource first, then creates the general and trading categories only if matching node
 * types exist, plus an about category. Next it adds one entry per known node type, descending into
 * type-16 groups, and finishes with fixed about entries. Most entries pass an option number to
 * SettingsListener, while two open dialogs, one of which clears stored settings. A
 * shared-preference listener keeps list summaries in step with their selected values while the
 * screen is resumed.
 */
package app.settings;

import app.core.BrandingConfigLoader;
import app.core.PeakTracker;

import app.core2.BoolResources;
import app.core2.IdResourcesC;

import app.settings.base.BasePreferenceFragment;

import app.util.DialogFactory;
import app.util.Prefs;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.wellelia.main.code.base.settings.BaseSettingsPreference;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceBottomDivider;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceCategory;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceDivider;
import com.wellelia.main.code.base.settings.BaseSettingsPreferenceList;

import listeners.ConfirmCallback;
import app.listeners.SettingsListener;

import app.model.SettingsNode;

public class SettingsFragment extends BasePreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * May be null. The option handlers then do nothing but return.
     */
    private SettingsListener listener;

    /**
     * Set in onCreate before the entries are built. The option-ten entry is added only if the flag
     * is true at that moment, and a later change does not rebuild the screen.
     */
    private boolean showExtraOptions;

    /**
     * generalCategory and tradingCategory stay null when their count is zero. addPreferences adds
     * to them only for the types the counts check, so a new case must also be added to
     * isPrimaryType or isSecondaryType.
     */
    private BaseSettingsPreferenceCategory generalCategory, tradingCategory, aboutCategory;

    /**
     * Ignores null, which findPreference returns for keys that are not on this screen. Only list
     * preferences get their summary replaced with the text of the selected entry.
     */
    private void refreshListPreference(Preference preference) {
        if (preference == null) return;

        if (preference instanceof BaseSettingsPreferenceList) {
            BaseSettingsPreferenceList listPreference = (BaseSettingsPreferenceList) preference;
            listPreference.setSummary(listPreference.getEntry());
        }
    }

    /**
     * Without an attached activity there is no context for the dialog, so nothing is shown.
     */
    private void showAccountDialog() {
        if (!hasActivity()) return;
        showDialog(DialogFactory.createFontSizeDialog(getContext()));
    }

    /**
     * The clearing happens only on confirm. Cancel does nothing.
     */
    private void showClearDataDialog() {
        if (!hasActivity()) return;

        final String message = getString(IdResourcesC.clear_data_message);

        showDialog(DialogFactory.createSimpleConfirmDialog(getContext(), null, message, new ConfirmCallback() {

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Checked again because confirm can fire after the fragment has lost its activity,
                // and the toast below needs it.
                if (!hasActivity()) return;

                // Each screen's stored settings are reset through its own static method, then
                // PeakTracker is ticked once after all of them.
                AllAnalysisSettingsFragment.resetSettings();
                AnalysisSettingsFragment.resetAnalysisPrefs();
                FundAnalysisFragment.clearFundFilterPreferences();
                VideoAnalysisSettingsFragment.resetSettings();
                CalendarSettingsFragment.resetSettings();
                HolidaysCountriesFragment.clearCountriesPreference();
                ConverterCurrenciesFragment.clearCurrencyPreference();
                DividendsDateFragment.clearDateFilterPreferences();
                NotificationSettingsFragment.resetNotificationPrefs();
                PeakTracker.getInstance().tick();

                // These two keys are written here directly rather than through a screen's reset
                // method: the server becomes an empty string and the font size becomes 14.
                Prefs.putString("METATRADER_SERVER", "");
                Prefs.putInt("ARTICLES_FONT_SIZE", 14);

                Toast.makeText(getActivity(), getResources().getString(IdResourcesC.data_cleared_message), Toast.LENGTH_SHORT).show();
            }
        }));
    }

    // Node types shown in the general category
    private boolean isPrimaryType(int type) {
        // Must list the same types that addPreferences puts into generalCategory.
        return (type == 0 || type == 1 || type == 2 || type == 3);
    }

    // Node types shown in the trading category
    private boolean isSecondaryType(int type) {
        // Must list the same types that addPreferences puts into tradingCategory.
        switch (type) {
            case 6:
            case 8:
            case 9:
            case 10:
                return true;
            default:
                return false;
        }
    }

    /**
     * Counts top-level nodes and the direct children of type-16 nodes. For example, tabs [0, 16{1,
     * 6}, 9] give 2. A type-16 node is not itself a primary type, so it is never counted.
     */
    private int countPrimaryItems() {
        int result = 0;
        final SettingsNode[] brandingSettings = BrandingConfigLoader.getBrandingConfig().getTabs();

        for (final SettingsNode node : brandingSettings) {
            // Type 16 groups nested nodes
            if (node.getType() == 16) {
                final SettingsNode[] subNodes = node.getChildren();
                for (int i = 0; i < subNodes.length; i++) {
                    if (isPrimaryType(subNodes[i].getType())) {
                        result++;
                    }
                }
            }

            if (isPrimaryType(node.getType())) {
                result++;
            }
        }

        return result;
    }

    /**
     * Same walk as countPrimaryItems with the trading types. For the example tabs [0, 16{1, 6}, 9]
     * it gives 2 (6 and 9).
     */
    private int countSecondaryItems() {
        int result = 0;
        final SettingsNode[] brandingSettings = BrandingConfigLoader.getBrandingConfig().getTabs();

        for (final SettingsNode node : brandingSettings) {
            if (node.getType() == 16) {
                final SettingsNode[] subNodes = node.getChildren();
                for (int i = 0; i < subNodes.length; i++) {
                    if (isSecondaryType(subNodes[i].getType())) {
                        result++;
                    }
                }
            }

            if (isSecondaryType(node.getType())) {
                result++;
            }
        }

        return result;
    }

    private void addDefaultPreferences() {
        final SettingsNode[] settingOptions = BrandingConfigLoader.getBrandingConfig().getTabs();
        // False makes the about entries be appended once, after every node, including the nodes
        // inside groups.
        addPreferences(settingOptions, false);
    }

    /**
     * Entries appear in node order within each category. Types without a case are skipped. Type-16
     * groups recurse with skipCategory true, so the about entries are not added again for each
     * group.
     */
    private void addPreferences(SettingsNode[] items, boolean skipCategory) {
        final int size = items.length;
        for (int i = 0; i < size; i++) {
            Preference preference;

            // Node types map to option numbers: 0→1, 1→2, 2→3, 3→4, 6→5, 8→6, 9→7 and 10→8, and
            // each handler passes its number to the listener.
            switch (items[i].getType()) {
                case 0:
                    preference = new BaseSettingsPreference(getActivity());
                    preference.setTitle(getResources().getString(IdResourcesC.option_one_title));
                    preference.setSummary(getResources().getString(IdResourcesC.option_one_summary));
                    preference.setOnPreferenceClickListener(SettingsFragment.this::onOptionOneClick);
                    generalCategory.addPreference(preference);
                    break;

                case 1:
                    preference = new BaseSettingsPreference(getActivity());
                    preference.setTitle(getResources().getString(IdResourcesC.option_two_title));
                    preference.setSummary(getResources().getString(IdResourcesC.option_two_summary));
                    preference.setOnPreferenceClickListener(SettingsFragment.this::onOptionTwoClick);
                    generalCategory.addPreference(preference);
                    break;

                case 2:
                    preference = new BaseSettingsPreference(getActivity());
                    preference.setTitle(getResources().getString(IdResourcesC.option_three_title));
                    preference.setSummary(getResources().getString(IdResourcesC.option_three_summary));
                    preference.setOnPreferenceClickListener(SettingsFragment.this::onOptionThreeClick);
                    generalCategory.addPreference(preference);
                    break;

                case 6:
                    preference = new BaseSettingsPreference(getActivity());
                    preference.setTitle(getResources().getString(IdResourcesC.option_five_title));
                    preference.setSummary(getResources().getString(IdResourcesC.option_five_summary));
                    preference.setOnPreferenceClickListener(SettingsFragment.this::onOptionFiveClick);
                    tradingCategory.addPreference(preference);
                    break;

                case 8:
                    preference = new BaseSettingsPreference(getActivity());
                    preference.setTitle(getResources().getString(IdResourcesC.option_six_title));
                    preference.setSummary(getResources().getString(IdResourcesC.option_six_summary));
                    preference.setOnPreferenceClickListener(SettingsFragment.this::onOptionSixClick);
                    tradingCategory.addPreference(preference);
                    break;

                case 9:
                    preference = new BaseSettingsPreference(getActivity());
                    preference.setTitle(getResources().getString(IdResourcesC.option_seven_title));
                    preference.setSummary(getResources().getString(IdResourcesC.option_seven_summary));
                    preference.setOnPreferenceClickListener(SettingsFragment.this::onOptionSevenClick);
                    tradingCategory.addPreference(preference);
                    break;

                case 10:
                    preference = new BaseSettingsPreference(getActivity());
                    preference.setTitle(getResources().getString(IdResourcesC.option_eight_title));
                    preference.setSummary(getResources().getString(IdResourcesC.option_eight_summary));
                    preference.setOnPreferenceClickListener(SettingsFragment.this::onOptionEightClick);
                    tradingCategory.addPreference(preference);
                    break;

                case 3:
                    preference = new BaseSettingsPreference(getActivity());
                    preference.setTitle(getResources().getString(IdResourcesC.option_four_title));
                    preference.setSummary(getResources().getString(IdResourcesC.option_four_summary));
                    preference.setOnPreferenceClickListener(SettingsFragment.this::onOptionFourClick);
                    generalCategory.addPreference(preference);
                    break;

                case 16:
                    // Recursion follows groups at any depth, while the count methods look only one
                    // level into a group.
                    addPreferences(items[i].getChildren(), true);
                    break;

                default:
                    break;
            }
        }

        // Runs only in the top-level call, after all nodes, so these entries follow any about
        // entries added earlier.
        if (!skipCategory) {
            Preference preference = new BaseSettingsPreference(getActivity());
            preference.setTitle(getResources().getString(IdResourcesC.account_title));
            preference.setOnPreferenceClickListener(SettingsFragment.this::onAccountClick);
            aboutCategory.addPreference(preference);

            if (showExtraOptions) {
                preference = new BaseSettingsPreference(getActivity());
                preference.setTitle(getResources().getString(IdResourcesC.option_ten_title));
                preference.setSummary(getResources().getString(IdResourcesC.option_ten_summary));
                preference.setOnPreferenceClickListener(SettingsFragment.this::onOptionTenClick);
                aboutCategory.addPreference(preference);
            }

            preference = new BaseSettingsPreference(getActivity());
            preference.setTitle(getResources().getString(IdResourcesC.option_nine_title));
            preference.setSummary(getResources().getString(IdResourcesC.option_nine_summary));
            preference.setOnPreferenceClickListener(SettingsFragment.this::onOptionNineClick);
            aboutCategory.addPreference(preference);

            preference = new BaseSettingsPreference(getActivity());
            preference.setTitle(getResources().getString(IdResourcesC.clear_data_title));
            preference.setSummary(getResources().getString(IdResourcesC.clear_data_summary));
            // Clicking this clear-data entry goes through onSignInClick, which opens the
            // clear-data confirmation.
            preference.setOnPreferenceClickListener(SettingsFragment.this::onSignInClick);
            aboutCategory.addPreference(preference);
        }
    }

    /**
     * Screen order follows the order of addition: general, divider, trading, divider, about,
     * bottom divider. Each of the first two is added together with its divider, and only when its
     * count is non-zero.
     */
    private void createCategories() {
        // Requires addPreferencesFromResource to have run, which onCreate does first, so that a
        // root screen exists.
        final PreferenceGroup mainCategory = getPreferenceScreen();

        if (countPrimaryItems() != 0) {
            generalCategory = new BaseSettingsPreferenceCategory(getActivity());
            generalCategory.setTitle(getResources().getString(IdResourcesC.general_category_title));
            mainCategory.addPreference(generalCategory);

            mainCategory.addPreference(new BaseSettingsPreferenceDivider(getActivity()));
        }

        if (countSecondaryItems() != 0) {
            tradingCategory = new BaseSettingsPreferenceCategory(getActivity());
            tradingCategory.setTitle(getResources().getString(IdResourcesC.trading_category_title));
            mainCategory.addPreference(tradingCategory);

            mainCategory.addPreference(new BaseSettingsPreferenceDivider(getActivity()));
        }

        aboutCategory = new BaseSettingsPreferenceCategory(getActivity());
        aboutCategory.setTitle(getResources().getString(IdResourcesC.about_category_title));
        mainCategory.addPreference(aboutCategory);

        mainCategory.addPreference(new BaseSettingsPreferenceBottomDivider(getActivity()));
    }

    /**
     * Returning false leaves the click unconsumed, so the preference's own click handling still
     * runs after the listener call. All handlers below do the same.
     */
    private boolean onOptionOneClick(Preference preference) {
        if (listener != null) {
            listener.onOptionSelected(1);
        }

        return false;
    }

    private boolean onOptionTwoClick(Preference preference) {
        if (listener != null) {
            listener.onOptionSelected(2);
        }

        return false;
    }

    private boolean onOptionNineClick(Preference preference) {
        if (listener != null) {
            listener.onOptionSelected(9);
        }

        return false;
    }

    /**
     * Despite its name, this opens the clear-data confirmation.
     */
    private boolean onSignInClick(Preference preference) {
        showClearDataDialog();

        return false;
    }

    private boolean onOptionThreeClick(Preference preference) {
        if (listener != null) {
            listener.onOptionSelected(3);
        }

        return false;
    }

    private boolean onOptionFourClick(Preference preference) {
        if (listener != null) {
            listener.onOptionSelected(4);
        }

        return false;
    }

    private boolean onOptionFiveClick(Preference preference) {
        if (listener != null) {
            listener.onOptionSelected(5);
        }

        return false;
    }

    private boolean onOptionSixClick(Preference preference) {
        if (listener != null) {
            listener.onOptionSelected(6);
        }

        return false;
    }

    private boolean onOptionSevenClick(Preference preference) {
        if (listener != null) {
            listener.onOptionSelected(7);
        }

        return false;
    }

    private boolean onOptionEightClick(Preference preference) {
        if (listener != null) {
            listener.onOptionSelected(8);
        }

        return false;
    }

    /**
     * Opens the dialog built by DialogFactory.createFontSizeDialog.
     */
    private boolean onAccountClick(Preference preference) {
        showAccountDialog();

        return false;
    }

    private boolean onOptionTenClick(Preference preference) {
        if (listener != null) {
            listener.onOptionSelected(10);
        }

        return false;
    }

    /**
     * Can be set at any time, because handlers read the field only when clicked.
     */
    public void setListener(SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Left empty because the screen is built in onCreate.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. The resource gives the root screen, the flag must be set before
        // entries are built, and categories must exist before addDefaultPreferences fills them.
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(BoolResources.preferences);
        showExtraOptions = false;

        createCategories();
        addDefaultPreferences();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for keys of the whole shared preferences file. Keys without a matching preference
        // resolve to null and are ignored.
        refreshListPreference(findPreference(key));
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is registered in onResume and removed here and in onPause, so summaries follow
        // preference changes only while the screen is resumed.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        // Set on each resume, so the subtitle is restored after returning from another screen.
        setSubtitle(IdResourcesC.settings_subtitle);
    }

    @Override
    public void onPause() {
        // Unregistered before super.onPause, so no summary refresh reaches the fragment once it is
        // paused.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }
}
