/*
 * A number picker that changes one thing: it reports no overlapping rendering, so alpha can be
 * applied without an offscreen layer.
 */
package com.wellelia.main.code.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

public class StrongNumberPicker extends NumberPicker {
	public StrongNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	public boolean hasOverlappingRendering() {
		return false;
	}

	private void init() {
	}
}
