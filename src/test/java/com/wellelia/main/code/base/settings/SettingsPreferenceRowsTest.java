/*
 * Binds each settings preference row to a view inflated from its own layout resource, the way a
 * preference list adapter would. The plain row and the switch row each hold an on summary and an
 * off summary, and setCheckedAndUpdateSummary picks which one is shown. The category and both
 * divider rows are only checked to inflate and bind.
 */
package com.wellelia.main.code.base.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.core2.IdResourcesB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The preference rows inflate their own layouts and swap between the on and off summaries. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPreferenceRowsTest {

    /**
     * Inflates with a null parent, so the row gets no layout params from a list.
     * createInstanceForTests wraps the row, and onBindViewHolder fills the title, summary and
     * widget views that the assertions read back through the holder.
     */
    private static PreferenceViewHolder bind(Preference preference) {
        Context context = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(context).inflate(preference.getLayoutResource(), null);
        PreferenceViewHolder holder = PreferenceViewHolder.createInstanceForTests(row);
        preference.onBindViewHolder(holder);
        return holder;
    }

    @Test
    public void preferenceRowSwapsSummaryWithItsState() {
        Context context = RuntimeEnvironment.getApplication();
        BaseSettingsPreference preference = new BaseSettingsPreference(context);
        // The constructor sets the settingsPreference layout, which bind inflates below.
        assertEquals(IdResourcesB.settingsPreference, preference.getLayoutResource());
        preference.setTitle("Calendar interval");
        preference.setSummary("Every hour");
        preference.setOffSummary("Off");

        // Unchecking the plain row also disables it, and its summary becomes the off text.
        preference.setCheckedAndUpdateSummary(false);
        assertFalse(preference.isEnabled());
        PreferenceViewHolder holder = bind(preference);
        assertEquals("Calendar interval", ((TextView) holder.findViewById(android.R.id.title)).getText().toString());
        assertEquals("Off", ((TextView) holder.findViewById(android.R.id.summary)).getText().toString());

        // the off summary, set while disabled, is not taken as the on summary
        preference.setCheckedAndUpdateSummary(true);
        assertEquals("Every hour", preference.getSummary().toString());
    }

    @Test
    public void switchRowShowsItsCheckboxAndOwnLayouts() {
        Context context = RuntimeEnvironment.getApplication();
        BaseSettingsPreferenceSwitch toggle = new BaseSettingsPreferenceSwitch(context);
        toggle.setTitle("Event notifications");
        toggle.setSummary("On");
        toggle.setOffSummary("Muted");
        toggle.setChecked(true);
        // The checkbox keeps its state here: after setCheckedAndUpdateSummary(false) the summary
        // shows the off text, but the bound checkbox still reads checked.
        toggle.setCheckedAndUpdateSummary(false);
        PreferenceViewHolder holder = bind(toggle);
        assertTrue(((CheckBox) holder.findViewById(android.R.id.checkbox)).isChecked());
        assertEquals("Muted", ((TextView) holder.findViewById(android.R.id.summary)).getText().toString());

        BaseSettingsPreferenceCategory category = new BaseSettingsPreferenceCategory(context);
        category.setTitle("General");
        assertEquals("General", ((TextView) bind(category).findViewById(android.R.id.title)).getText().toString());
        // The dividers have no title or summary, so binding them only has to inflate and not
        // throw.
        assertNotNull(bind(new BaseSettingsPreferenceDivider(context)).itemView);
        assertNotNull(bind(new BaseSettingsPreferenceBottomDivider(context)).itemView);
    }
}
