/*
 * A frame that holds one checkable text row used as a radio-style option. Both constructors call
 * init, which builds the row with 14sp text, left padding and a check tint that switches between
 * the unchecked and checked colors. The row is made non-clickable and non-focusable, so its check
 * state changes only through setValue.
 */
package com.wellelia.main.code.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.core2.Color2;

import app.util.AppUtils;

public class AlertRadioView extends FrameLayout {
	/**
	 * Created in init. setText and setValue rely on a constructor having run first.
	 */
	private CheckableTextView button;

	public AlertRadioView(Context context) {
		super(context);
		init(context);
	}

	@Override
	public boolean hasOverlappingRendering() {
		return false;
	}


	public void init(Context context) {
		button = new CheckableTextView(context);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		button.setTextColor(ContextCompat.getColor(context, Color2.radio_text));

		// With the child not clickable, it does not toggle itself on a tap, so the checked state
		// stays under the caller's control.
		button.setClickable(false);
		button.setFocusable(false);
		button.setFocusableInTouchMode(false);

		button.setBackground(null);
		button.setPadding(AppUtils.dpToPx(6), 0, 0, 0);


		// A negated attribute means the state must be absent. That makes the two entries mutually
		// exclusive, and they pair by index with the colors below.
		int[][] states = new int[][] {
				new int[] { -android.R.attr.state_checked}, // unchecked
				new int[] {  android.R.attr.state_checked}, // checked
		};
		int[] colors = new int[] {
				ContextCompat.getColor(context, Color2.radio_unchecked),
				ContextCompat.getColor(context, Color2.radio_checked)
		};

		ColorStateList myList = new ColorStateList(states, colors);
		button.setSupportButtonTintList(myList);

		// The row spans the full width, and its height wraps the text.
		addView(button, new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setText(String text) {
		button.setText(text);
	}


	public void setValue(boolean value) {
		button.setChecked(value);
	}


	public AlertRadioView(@NonNull Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
}
