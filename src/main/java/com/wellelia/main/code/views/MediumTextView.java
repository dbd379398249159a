/*
 * A text view that switches to the medium sans-serif typeface in both constructors. It can also
 * set text with the text layout computed off the UI thread.
 */
package com.wellelia.main.code.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.PrecomputedTextCompat;
import androidx.core.widget.TextViewCompat;

/**
 * Text view using the medium sans-serif typeface
 */
public class MediumTextView extends AppCompatTextView {

	public MediumTextView(Context context) {
		super(context);
		applyMediumTypeface();
	}

	@Override
	public boolean hasOverlappingRendering() {
		return false;
	}

	public MediumTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyMediumTypeface();
	}

	private void applyMediumTypeface() {
		// If creating the typeface throws, the exception is swallowed and the default typeface
		// stays.
		try {
			setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
		} catch (Exception ex) {
		}
	}

	// Sets the text with its layout precomputed in the background
	public void setTextInBg(CharSequence text) {
		// Skips the background work when the shown text already equals the new text.
		if (getText().equals(text)) {
			return;
		}

		// The metrics params are taken from this view's current text settings. With a null
		// executor, the library uses its own background executor, and the text view applies the
		// result when it next measures.
		setTextFuture(PrecomputedTextCompat.getTextFuture(text, TextViewCompat.getTextMetricsParams(MediumTextView.this), null));
	}
}
