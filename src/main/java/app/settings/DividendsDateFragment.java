/*
 * Builds a settings screen with two categories: an interval entry that opens a ChoiceFragment
 * date-range picker, and a reset entry. The dateFilter ChoiceSource mirrors the three
 * "DIVIDENDS_DATE_*" keys. It is rebuilt from storage in onCreate, before each picker launch and
 * after a reset. The picker reports edits through onDateFromChanged, onDateToChanged and
 * onIntervalChanged. Each of these callbacks mutates dateFilter, saves all three keys through
 * DateRanges.saveDateRange, increments PeakTracker id 10 and updates the interval summary. The
 * summary starts as default text and is replaced with the period name of the stored interval each
 * time onResume runs.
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

import app.util.DateRanges;
import app.util.Prefs;

import app.model.ChoiceSource;

import app.callbacks.AnalysisFilterListener;

public class DividendsDateFragment extends BasePreferenceFragment implements
		SharedPreferences.OnSharedPreferenceChangeListener,
		AnalysisFilterListener
{
	/**
	 * Holds the in-memory copy of the three date keys. The same object is handed to the picker
	 * through setSettings, so the change callbacks compare against the values the picker started
	 * from. The callbacks dereference this field without a null check, so they rely on onCreate
	 * having set it.
	 */
	private ChoiceSource dateFilter;

	private BaseSettingsPreferenceCategory primaryCategory;
	private BaseSettingsPreferenceCategory secondaryCategory;

	private BaseSettingsPreference intervalPreference;


	/**
	 * Uses a fixed default summary here; onResume replaces it through refreshIntervalSummary.
	 */
	private void buildPreferences()
	{
		// interval
		intervalPreference = new BaseSettingsPreference(getActivity());
		intervalPreference.setTitle(IdResourcesC.intervalTitle);
		intervalPreference.setSummary(IdResourcesC.defaultIntervalSummary);

		intervalPreference.setOnPreferenceClickListener(
				preference -> showIntervalPicker(preference)
		);

		primaryCategory.addPreference(intervalPreference);

		// reset
		Preference resetPreference = new BaseSettingsPreference(getActivity());
		resetPreference.setTitle(IdResourcesC.resetTitle);
		resetPreference.setSummary(IdResourcesC.resetSummary);
		resetPreference.setOnPreferenceClickListener(
				preference -> resetDateFilter(preference)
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
	 * Rebuilds dateFilter from storage before opening the picker, so the picker never starts from
	 * stale in-memory values. Returns false, reporting the click as not consumed.
	 */
	private boolean showIntervalPicker(Preference preference)
	{
		if (hasActivity()) {
			dateFilter = DateRanges.buildDateRange(
					"DIVIDENDS_DATE_INTERVAL",
					"DIVIDENDS_DATE_FROM",
					"DIVIDENDS_DATE_TO", false);

			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

			// Custom animations are applied only when the back stack is non-empty; on the first
			// push, the default transition is used.
			int count = getActivity().getSupportFragmentManager().getBackStackEntryCount();
			if (count > 0)
				transaction.setCustomAnimations(AnimationIds.enter, AnimationIds.exit, AnimationIds.popEnter, AnimationIds.popExit);

			ChoiceFragment f = new ChoiceFragment();
			// Routes the picker's date and interval callbacks back to this fragment.
			f.setListener(this);
			f.setSettings(dateFilter);

			transaction.replace(IdResources.fragmentContainer, f,"DateFilterIntervalFragment");
			transaction.addToBackStack("setting");
			transaction.commit();
		}

		return false;
	}


	/**
	 * After clearing storage, rebuilds dateFilter so that later callbacks compare against the
	 * cleared values, resets the summary to the default text and increments the same counter id as
	 * the change callbacks.
	 */
	private boolean resetDateFilter(Preference preference)
	{
		if (hasActivity()) {
			if (intervalPreference != null) {
				if (intervalPreference != null) {
					clearDateFilterPreferences();
					dateFilter = DateRanges.buildDateRange(
							"DIVIDENDS_DATE_INTERVAL",
							"DIVIDENDS_DATE_FROM",
							"DIVIDENDS_DATE_TO", false);

					intervalPreference.setSummary(IdResourcesC.defaultIntervalSummary);
					PeakTracker.getInstance().increment(10);

					Toast.makeText(getActivity(), getResources().getString(IdResourcesC.resetDoneMessage), Toast.LENGTH_SHORT).show();
				}
			}
		}

		return false;
	}


	/**
	 * Derives the summary from the interval held by dateFilter; does nothing while dateFilter is
	 * null.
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
	 * Sets the summary of a BaseSettingsPreferenceList to its selected entry label; a null
	 * preference or any other type is ignored.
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
	 * Static, so it can be called without this screen. It writes interval 0 and the "--" string to
	 * both date keys, which are the values buildDateRange reads back after a reset. The on-screen
	 * summary is not updated here.
	 */
	public static void clearDateFilterPreferences()
	{
		Prefs.putInt("DIVIDENDS_DATE_INTERVAL", 0);

		Prefs.putString("DIVIDENDS_DATE_FROM", "--");
		Prefs.putString("DIVIDENDS_DATE_TO", "--");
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

		// Must run before onResume, whose refreshIntervalSummary reads dateFilter. The change
		// callbacks also need it.
		dateFilter = DateRanges.buildDateRange(
				"DIVIDENDS_DATE_INTERVAL",
				"DIVIDENDS_DATE_FROM",
				"DIVIDENDS_DATE_TO", false);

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
		setSubtitle(IdResourcesC.dividendsTitle);

		// Runs on every return from the picker through the back stack, so the summary reflects any
		// interval change made there.
		refreshIntervalSummary();
	}


	@Override
	public void onPause()
	{
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);

		super.onPause();
	}


	/**
	 * The equality check means an unchanged date skips the save, the counter and the refresh.
	 */
	@Override
	public void onDateFromChanged(String newDate)
	{
		if (!dateFilter.getDateFrom().equals(newDate)) {
			dateFilter.setDateFrom(newDate);
			// Saves all three keys together, not just the changed date.
			DateRanges.saveDateRange(dateFilter, "DIVIDENDS_DATE_INTERVAL", "DIVIDENDS_DATE_FROM", "DIVIDENDS_DATE_TO");

			PeakTracker.getInstance().increment(10);

			// A date edit refreshes the summary from the interval now held in dateFilter rather
			// than from a passed value.
			refreshIntervalSummary();
		}
	}


	@Override
	public void onDateToChanged(String newDate)
	{
		if (!dateFilter.getDateTo().equals(newDate)) {
			dateFilter.setDateTo(newDate);
			DateRanges.saveDateRange(dateFilter, "DIVIDENDS_DATE_INTERVAL", "DIVIDENDS_DATE_FROM", "DIVIDENDS_DATE_TO");

			PeakTracker.getInstance().increment(10);

			refreshIntervalSummary();
		}
	}


	@Override
	public void onIntervalChanged(int newInterval)
	{
		// Same skip-if-unchanged rule as the date callbacks; the summary is set directly from
		// newInterval.
		if (dateFilter.getInterval() != newInterval) {
			dateFilter.setInterval(newInterval);
			DateRanges.saveDateRange(dateFilter, "DIVIDENDS_DATE_INTERVAL", "DIVIDENDS_DATE_FROM", "DIVIDENDS_DATE_TO");

			PeakTracker.getInstance().increment(10);

			setIntervalSummary(newInterval);
		}
	}
}
