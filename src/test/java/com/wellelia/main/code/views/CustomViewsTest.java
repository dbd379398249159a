package com.wellelia.main.code.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.core2.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The custom views inflate their layouts and do what their code says. */
@RunWith(RobolectricTestRunner.class)
public class CustomViewsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void switchRowTogglesOnRowClick() {
        BaseSwitchListItemView row = new BaseSwitchListItemView(context, null);
        row.setTitle("Europe");
        assertEquals("Europe", ((TextView) row.findViewById(IdResources.title)).getText().toString());
        SwitchCompat toggle = row.findViewById(IdResources.switch_view);

        row.findViewById(IdResources.item_root).performClick();
        assertTrue(row.getValue());
        assertTrue(toggle.isChecked());
        row.setValue(false);
        assertFalse(toggle.isChecked());
    }

    @Test
    public void radioIgnoresToggleAndImageKeepsAspectRatio() {
        CheckableTextView radio = new CheckableTextView(context);
        radio.setChecked(true);
        radio.toggle();
        assertTrue(radio.isChecked());

        AdjustableImageView image = new AdjustableImageView(context);
        Drawable drawable = new ColorDrawable(0xFF1565C0) {
            @Override public int getIntrinsicWidth() { return 100; }
            @Override public int getIntrinsicHeight() { return 50; }
        };
        image.setImageDrawable(drawable);
        image.setAdjustViewBounds(true);
        image.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(300, image.getMeasuredWidth());
        assertEquals(150, image.getMeasuredHeight());
    }
}
