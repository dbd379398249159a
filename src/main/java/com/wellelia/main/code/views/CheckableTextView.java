/*
 * Radio button whose toggle does nothing, so taps never change its checked state and only
 * setChecked does; alpha is drawn without an offscreen layer.
 */
package com.wellelia.main.code.views;

import android.content.Context;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CheckableTextView extends AppCompatRadioButton {
    public CheckableTextView(Context context) {
        super(context);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void toggle() {
        // toggling is ignored
    }
}
