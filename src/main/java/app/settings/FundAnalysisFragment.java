/*
 * Builds a settings screen with two filters in the primary category: a pair-like multi-select
 * backed by CurrencyPairs.pairs() and opened in a CheckListFragment, and a date interval opened in
 * a ChoiceFragment. The secondary category holds a reset entry. Pair selections come back through
 * onSelectionChanged and are stored under "FUND_ANAL_PAIR_LIKE". Date edits come back through the
 * three AnalysisFilterListener callbacks; these mutate dateFilter and save the three
 * "FUND_ANAL_DATE_*" keys together. Every write path increments PeakTracker id 2. onCreate loads
 * dateFilter and pairLikeOptions before building the categories and preferences, because
 * buildPreferences reads pairLikeOptions for the first summary.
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
import app.settings.lists.ChoiceFragment;
import app.settings.lists.CheckListFragment;

import java.util.LinkedHashMap;

import app.catalog.CurrencyPairs;

import app.callbacks.AnalysisFilterListener;
import app.core.PairSelectionListener;

import app.util.DateRanges;
import app.util.AppUtils;
import app.util.Prefs;

import app.model.ChoiceSource;

public class FundAnalysisFragment extends BasePreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener,
		AnalysisFilterListener,
		PairSelectionListener
{
	/**
	 * In-memory copy of the three date keys. It is rebuilt from storage in onCreate, in
	 * showDatePicker and after reset, and it is the object handed to the picker. The change
	 * callbacks dereference it unguarded, so they rely on onCreate having run.
	 */
	private ChoiceSource dateFilter;
	/**
	 * Raw LinkedHashMap from CurrencyPairs.pairs(), loaded in onCreate before buildPreferences. The same
	 * map feeds both the picker and the summary, so their options always match.
	 */
	private LinkedHashMap pairLikeOptions;

	/**
	 * Set by createCategories; buildPreferences adds both filter entries to the primary category
	 * and the reset entry to the secondary one.
	 */
	private BaseSettingsPreferenceCategory primaryCategory;
	private BaseSettingsPreferenceCategory secondaryCategory;

	private BaseSettingsPreference intervalPreference;
	/**
	 * Kept as a field so that reset and onSelectionChanged can rewrite its summary.
	 * onSelectionChanged does nothing while it is null.
	 */
	private BaseSettingsPreference pairLikePreference;


	/**
	 * Requires createCategories and the onCreate loading of pairLikeOptions to have run first. The
	 * pair entry is added before the interval entry, which fixes their order on screen.
	 */
	private void buildPreferences()
	{
		// pair like
		pairLikePreference = new BaseSettingsPreference(getActivity());
		pairLikePreference.setTitle(IdResourcesC.pairLikeTitle);

		String[] filteredPairs = Prefs.getStringArray("FUND_ANAL_PAIR_LIKE", ",");
		// The stored selection, split on commas, and the option map are given to
		// AppUtils.joinFilteredValues, whose result is shown as the summary.
		pairLikePreference.setSummary(AppUtils.joinFilteredValues(filteredPairs, pairLikeOptions));

		pairLikePreference.setOnPreferenceClickListener(
				preference -> showPairPicker(preference)
		);

		primaryCategory.addPreference(pairLikePreference);


		// interval
		intervalPreference = new BaseSettingsPreference(getActivity());
		intervalPreference.setTitle(IdResourcesC.intervalTitle);
		// The default text stays until onResume calls refreshIntervalSummary.
		intervalPreference.setSummary(IdResourcesC.defaultIntervalSummary);

		intervalPreference.setOnPreferenceClickListener(
				preference -> showDatePicker(preference)
		);

		primaryCategory.addPreference(intervalPreference);


		// reset
		Preference resetPreference = new BaseSettingsPreference(getActivity());
		resetPreference.setTitle(IdResourcesC.resetTitle);
		resetPreference.setSummary(IdResourcesC.resetSummary);
		resetPreference.setOnPreferenceClickListener(
				preference -> resetFundFilter(preference)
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
	 * Reads the pair selection from storage at click time, so the picker opens showing what is
	 * stored now. It pushes the picker onto the "setting" back stack so Back returns here, and
	 * returns false, reporting the click as not consumed.
	 */
	private boolean showPairPicker(Preference preference)
	{
		if (hasActivity()) {
			String[] filteredPairs = Prefs.getStringArray("FUND_ANAL_PAIR_LIKE", ",");

			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

			// Custom animations are set only when the back stack already has entries; the first
			// push uses the default transition.
			int count = getActivity().getSupportFragmentManager().getBackStackEntryCount();
			if (count > 0)
				transaction.setCustomAnimations(AnimationIds.enter, AnimationIds.exit, AnimationIds.popEnter, AnimationIds.popExit);

			CheckListFragment f = new CheckListFragment();

			f.setSubtitleRes(IdResourcesC.choiceListTitle);
			f.setSortIndex( IdResourcesC.choiceListTitle);
			// Makes the picker call onSelectionChanged on this fragment.
			f.setSource(this);
			f.setOptionsMap(pairLikeOptions,filteredPairs);

			transaction.replace( IdResources.fragmentContainer, f,"MultiChoiceListFragment");
			transaction.addToBackStack("setting");
			transaction.commit();
		}

		return false;
	}


	/**
	 * Rebuilds dateFilter from storage before handing it to the picker. The picker and the later
	 * callbacks therefore share one object that starts from the stored values.
	 */
	private boolean showDatePicker(Preference preference)
	{
		if (hasActivity()) {
			dateFilter = DateRanges.buildDateRange(
					"FUND_ANAL_DATE_INTERVAL",
					"FUND_ANAL_DATE_FROM",
					"FUND_ANAL_DATE_TO", false);

			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

			int count = getActivity().getSupportFragmentManager().getBackStackEntryCount();
			if (count > 0)
				transaction.setCustomAnimations(AnimationIds.enter, AnimationIds.exit, AnimationIds.popEnter, AnimationIds.popExit);

			ChoiceFragment f = new ChoiceFragment();
			f.setListener(this);
			f.setSettings(dateFilter);

			transaction.replace(IdResources.fragmentContainer, f,"DateFilterIntervalFragment");
			transaction.addToBackStack("setting");
			transaction.commit();
		}

		return false;
	}


	/**
	 * Clears all four keys, rebuilds dateFilter from the cleared storage, sets the interval
	 * summary back to the default text and recomputes the pair summary from the now-empty stored
	 * string.
	 */
	private boolean resetFundFilter(Preference preference)
	{
		if (hasActivity()) {
			if (intervalPreference != null) {
				if (intervalPreference != null) {
					clearFundFilterPreferences();
					dateFilter = DateRanges.buildDateRange("FUND_ANAL_DATE_INTERVAL", "FUND_ANAL_DATE_FROM", "FUND_ANAL_DATE_TO", false);

					intervalPreference.setSummary(IdResourcesC.defaultIntervalSummary);
					// Unlike intervalPreference, pairLikePreference has no null check here; both
					// are assigned together in buildPreferences.
					pairLikePreference.setSummary(AppUtils.joinFilteredValues(Prefs.getStringArray("FUND_ANAL_PAIR_LIKE", ","), pairLikeOptions));
					PeakTracker.getInstance().increment(2);

					Toast.makeText(getActivity(), getResources().getString(IdResourcesC.resetDoneMessage), Toast.LENGTH_SHORT).show();
				}
			}
		}

		return false;
	}


	/**
	 * Maps dateFilter's interval to a display name through DateRanges.getPeriodName; does nothing
	 * while dateFilter is null.
	 */
	private void refreshIntervalSummary()
	{
		if (dateFilter != null)
			setIntervalSummary(dateFilter.getInterval());
	}


	private void setIntervalSummary(int intervalChoice)
	{
		if (intervalPreference != null)
			intervalPreference.setSummary(DateRanges.getPeriodName(intervalChoice));
	}


	/**
	 * Gives a BaseSettingsPreferenceList its selected entry label as summary; a null preference or
	 * any other type is skipped.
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
	 * Static, so other code can reset the filter without this screen. It writes interval 0, "--"
	 * for both dates and an empty pair list, but updates no summaries.
	 */
	public static void clearFundFilterPreferences()
	{
		Prefs.putInt("FUND_ANAL_DATE_INTERVAL", 0);
		Prefs.putString("FUND_ANAL_DATE_FROM", "--");
		Prefs.putString("FUND_ANAL_DATE_TO", "--");
		Prefs.putString("FUND_ANAL_PAIR_LIKE", "");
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

		dateFilter = DateRanges.buildDateRange(
				"FUND_ANAL_DATE_INTERVAL",
				"FUND_ANAL_DATE_FROM",
				"FUND_ANAL_DATE_TO", false);

		// Loaded before buildPreferences, which needs it for the initial pair summary.
		pairLikeOptions = CurrencyPairs.pairs();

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
		// findPreference yields null for keys with no preference on this screen, which
		// refreshListSummary ignores.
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
		setSubtitle(IdResourcesC.fundAnalysisTitle);

		// Runs again when the date picker is popped off the back stack, updating the interval
		// summary from dateFilter.
		refreshIntervalSummary();
	}


	@Override
	public void onPause()
	{
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

		super.onPause();
	}


	@Override
	public void onDateFromChanged(String newDate)
	{
		// If the date is unchanged, nothing is saved or counted.
		if (!dateFilter.getDateFrom().equals(newDate)) {
			dateFilter.setDateFrom(newDate);
			// All three keys are saved on every change, not only the edited one.
			DateRanges.saveDateRange(dateFilter, "FUND_ANAL_DATE_INTERVAL", "FUND_ANAL_DATE_FROM", "FUND_ANAL_DATE_TO");

			PeakTracker.getInstance().increment(2);

			refreshIntervalSummary();
		}
	}


	@Override
	public void onDateToChanged(String newDate)
	{
		if (!dateFilter.getDateTo().equals(newDate)) {
			dateFilter.setDateTo(newDate);
			DateRanges.saveDateRange(dateFilter, "FUND_ANAL_DATE_INTERVAL", "FUND_ANAL_DATE_FROM", "FUND_ANAL_DATE_TO");

			PeakTracker.getInstance().increment(2);

			refreshIntervalSummary();
		}
	}


	@Override
	public void onIntervalChanged(int newInterval)
	{
		// The interval summary is set directly from newInterval once the interval is saved.
		if (dateFilter.getInterval() != newInterval) {
			dateFilter.setInterval(newInterval);
			DateRanges.saveDateRange(dateFilter, "FUND_ANAL_DATE_INTERVAL", "FUND_ANAL_DATE_FROM", "FUND_ANAL_DATE_TO");

			PeakTracker.getInstance().increment(2);

			setIntervalSummary(newInterval);
		}
	}


	/**
	 * Only pairToSave is used; it is stored verbatim and then read back, so the summary matches
	 * exactly what was persisted. pairToShow is ignored.
	 */
	@Override
	public void onSelectionChanged(String pairToSave, String pairToShow)
	{
		if (pairLikePreference != null) {
			Prefs.putString("FUND_ANAL_PAIR_LIKE", pairToSave);
			pairLikePreference.setSummary(AppUtils.joinFilteredValues(Prefs.getStringArray("FUND_ANAL_PAIR_LIKE", ","), pairLikeOptions));
			PeakTracker.getInstance().increment(2);
		}
	}
}
