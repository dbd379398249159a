/*
 * A progress bar that tints its indeterminate drawable either white or the progress color. The
 * choice comes from a force_white XML flag or from setForceWhite. On API 23 and later it tints a
 * mutated copy of the current drawable; earlier versions swap in one of two prebuilt drawables.
 */
package com.wellelia.main.code.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.core2.Color2;
import app.core2.DrawableIds;

public class StrongProgressBar extends ProgressBar {
	private boolean forceWhite;
	public StrongProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		forceWhite = false;
		applyTint(attrs);
	}

	@Override
	public boolean hasOverlappingRendering() {
		return false;
	}

	void applyTint(AttributeSet attrs) {
		// Tinting is skipped in the layout editor preview.
		if (isInEditMode()) {
			return;
		}

		// setForceWhite passes null here, so the value it just stored is not overwritten by
		// attribute reading.
		if (attrs != null && attrs.getAttributeCount() > 0) {
			forceWhite = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "force_white", false);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// mutate gives this bar its own drawable state, so the tint does not spread to other
			// drawables loaded from the same resource.
			Drawable indeterminateDrawable = DrawableCompat.wrap(getIndeterminateDrawable().mutate());

			DrawableCompat.setTint(indeterminateDrawable, ContextCompat.getColor(getContext(),
					forceWhite ? android.R.color.white : Color2.progress_tint));
			Drawable sd = DrawableCompat.unwrap(indeterminateDrawable);
			setIndeterminateDrawable(sd);
		} else {
			setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), forceWhite ? DrawableIds.progress_white : DrawableIds.progress_default));
		}
	}

	public void setForceWhite(boolean forceWhite) {
		this.forceWhite = forceWhite;
		applyTint(null);
	}

}
