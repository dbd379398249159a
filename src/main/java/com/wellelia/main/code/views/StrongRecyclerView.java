/*
 * A RecyclerView whose only change is reporting no overlapping rendering, so alpha can be applied
 * without drawing into an offscreen buffer first.
 */
package com.wellelia.main.code.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class StrongRecyclerView extends RecyclerView {
	public StrongRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StrongRecyclerView(Context context) {
		super(context);
	}

	@Override
	public boolean hasOverlappingRendering() {
		return false;
	}
}
