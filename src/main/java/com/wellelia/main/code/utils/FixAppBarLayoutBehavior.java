/*
 * Stops a fling in the app bar's nested scrolling as soon as the bar is fully expanded or fully
 * collapsed. Both nested-scroll callbacks first let the base behavior move the bar. They then pass
 * the vertical delta to one shared check, which compares the bar's current offset with its two end
 * positions.
 */
package com.wellelia.main.code.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
	public FixAppBarLayoutBehavior() {
	}

	public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// Stops a non-touch nested scroll once the app bar is fully expanded or fully collapsed
	private void stopFlingAtEdge(int dyUnconsumed, AppBarLayout child, View target, int type) {
		// Type 1 is the non-touch scroll type, which is what a fling produces. Touch-driven
		// scrolls (type 0) pass through unchanged.
		if (type == 1) {
			int topToolbarOffset = getTopAndBottomOffset();
			// Offset 0 is fully expanded, and minus the total scroll range is fully collapsed. For
			// example, with a range of 200, a negative delta at offset 0 or a positive delta at
			// offset -200 ends the fling.
			if ((dyUnconsumed < 0 && topToolbarOffset == 0) || (dyUnconsumed > 0 && topToolbarOffset == -child.getTotalScrollRange())) {
				ViewCompat.stopNestedScroll(target, 1);
			}
		}
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
		// The base call runs first, so the offset read in the check already includes this step's
		// movement.
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
		stopFlingAtEdge(dyUnconsumed, child, target, type);
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
		// Pre-scroll has no unconsumed value yet, so the full requested dy is checked instead.
		stopFlingAtEdge(dy, child, target, type);
	}
}
