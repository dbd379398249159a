/*
 * A text input layout that keeps the edit text background's color filter unchanged across
 * drawable-state changes and error updates. It captures the filter before each base call and puts
 * it back afterwards. It also reads error-styling options from XML (centering, all-caps, text
 * size). The setters store these options and rerun the styling step only when errorStyled is set.
 */
package com.wellelia.main.code.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.textfield.TextInputLayout;

import app.core2.StyleableResources;

public class CHTextInputLayout extends TextInputLayout {
	private boolean inputErrorCenter;
	private boolean inputErrorAllCaps;
	/**
	 * Unit for inputErrorTextSize. It is pixels when the size comes from XML and becomes sp once
	 * setInputErrorTextSize is used.
	 */
	private int errorTextSizeUnit;
	/**
	 * A value of -1 means no error text size was given.
	 */
	private int inputErrorTextSize;
	/**
	 * The setters rerun the styling step only while this is true.
	 */
	private boolean errorStyled;

	public CHTextInputLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		inputErrorCenter = false;
		inputErrorAllCaps = false;
		inputErrorTextSize = -1;
		errorTextSizeUnit = TypedValue.COMPLEX_UNIT_PX;
		errorStyled = false;
		readInputErrorAttributes(context, attrs);
	}

	private void readInputErrorAttributes(Context context, AttributeSet attrs) {
		// The two booleans are read by raw name, while the size goes through the styleable so XML
		// dimension units are converted to pixels. If the attribute is absent, the -1 default is
		// kept.
		if (attrs != null && attrs.getAttributeCount() > 0) {
			inputErrorCenter = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "input_error_center", inputErrorCenter);
			inputErrorAllCaps = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "input_error_all_caps", inputErrorAllCaps);

			TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableResources.CHTextInputLayout, 0, 0);

			try {
				inputErrorTextSize = a.getDimensionPixelSize(StyleableResources.CHTextInputLayout_input_error_text_size, inputErrorTextSize);
			} finally {
				// Recycling in finally returns the TypedArray even if the read throws.
				a.recycle();
			}
		}
	}

	private void applyErrorStyle() {
	}

	private void setBackgroundColorFilter(ColorFilter colorFilter) {
		// Skips the update when there is no edit text yet, or when the edit text has no
		// background.
		if (getEditText() != null && getEditText().getBackground() != null) {
			getEditText().getBackground().setColorFilter(colorFilter);
		}
	}

	private ColorFilter getBackgroundDefaultColorFilter() {
		if (getEditText() != null && getEditText().getBackground() != null) {
			return DrawableCompat.getColorFilter(getEditText().getBackground());
		}
		return null;
	}

	@Override
	protected void drawableStateChanged() {
		// The filter is captured before the base call, so whatever filter that call applies is
		// replaced by the earlier one. If the earlier filter was null, null is applied.
		ColorFilter backgroundColorFilter = getBackgroundDefaultColorFilter();

		super.drawableStateChanged();

		setBackgroundColorFilter(backgroundColorFilter);
	}

	@Override
	public void setError(CharSequence error) {
		// Same capture-and-restore as for state changes, so setting or clearing an error does not
		// leave its color on the background.
		ColorFilter backgroundColorFilter = getBackgroundDefaultColorFilter();

		super.setError(error);

		setBackgroundColorFilter(backgroundColorFilter);
	}

	@Override
	public void setErrorEnabled(boolean enabled) {
		super.setErrorEnabled(enabled);
		// Turning errors off skips the styling step.
		if (!enabled) {
			return;
		}
		applyErrorStyle();
	}

	public void setInputErrorAllCaps(boolean inputErrorAllCaps) {
		this.inputErrorAllCaps = inputErrorAllCaps;
		if (errorStyled) {
			applyErrorStyle();
		}
	}

	public void setInputErrorCenter(boolean inputErrorCenter) {
		this.inputErrorCenter = inputErrorCenter;
		if (errorStyled) {
			applyErrorStyle();
		}
	}

	public void setInputErrorTextSize(int inputErrorTextSize) {
		this.inputErrorTextSize = inputErrorTextSize;
		// A size passed through this setter is treated as sp, whereas a size from XML is in
		// pixels.
		this.errorTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
		if (errorStyled) {
			applyErrorStyle();
		}
	}
}
