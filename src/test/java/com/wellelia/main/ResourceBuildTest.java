package com.wellelia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The resources linked by build/aapt.sh are the ones the app reads at run time. */
@RunWith(RobolectricTestRunner.class)
public class ResourceBuildTest {

    @Test
    public void inflatesAppLayoutThroughLibraryTheme() {
        Context app = RuntimeEnvironment.getApplication();
        Context themed = new ContextThemeWrapper(app, R.style.dialog_theme);

        View root = View.inflate(themed, R.layout.dialog_confirm, null);
        assertNotNull(root.<TextView>findViewById(R.id.message_text));
        Button ok = root.findViewById(R.id.action_button);
        assertEquals(app.getString(android.R.string.ok), ok.getText().toString());

        assertEquals("Wellelia", app.getString(R.string.app_name));

        // colorPrimary is an AppCompat attribute, set by the app's theme on top of Material's
        TypedValue primary = new TypedValue();
        assertTrue(themed.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, primary, true));
        assertEquals(ContextCompat.getColor(app, R.color.toolbar), primary.data);
        // colorSurface comes from the Material parent theme alone
        assertTrue(themed.getTheme().resolveAttribute(com.google.android.material.R.attr.colorSurface, new TypedValue(), true));
    }
}
