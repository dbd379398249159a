/*
 * Measures an image view so that, when adjust-view-bounds is on and exactly one dimension is
 * exact, the other dimension follows the drawable's intrinsic aspect ratio. setAdjustViewBounds
 * mirrors the flag into a field that onMeasure reads. In every other case the base class measures:
 * no drawable, the flag off, or both or neither dimension exact. When an ancestor delays its
 * children's pressed state, the derived dimension is not clamped to the size the parent offered.
 */
package com.wellelia.main.code.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that follows the drawable's aspect ratio when adjustViewBounds is set and only one dimension is exact
 */
public class AdjustableImageView extends AppCompatImageView {
	/**
	 * Read by onMeasure and written only by setAdjustViewBounds, so it stays false until that
	 * setter runs.
	 */
	boolean adjustViewBounds;

	public AdjustableImageView(Context context) {
		super(context);
	}

	public AdjustableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Returning false lets alpha be applied without first drawing into an offscreen layer.
	 */
	@Override
	public boolean hasOverlappingRendering() {
		return false;
	}

	/**
	 * Walks up the parent chain and returns true at the first ViewGroup ancestor that delays child
	 * pressed state. It returns false once it reaches a parent that is not a ViewGroup, or null.
	 */
	private boolean shouldDelayPressed() {
		ViewParent parent = getParent();
		while (parent instanceof ViewGroup) {
			ViewGroup viewGroup = (ViewGroup) parent;
			if (viewGroup.shouldDelayChildPressedState()) {
				return true;
			}
			parent = parent.getParent();
		}
		return false;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();

		if (d == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		if (adjustViewBounds) {
			int dw = d.getIntrinsicWidth();
			int dh = d.getIntrinsicHeight();
			int desiredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
			int desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
			int heightMode = MeasureSpec.getMode(heightMeasureSpec);
			int widthMode = MeasureSpec.getMode(widthMeasureSpec);
			if (heightMode == MeasureSpec.EXACTLY && widthMode != MeasureSpec.EXACTLY) {
				// Width is derived from height with integer division. For example, a 400x200
				// drawable with an exact height of 100 gives a width of 200.
				int newWidth = (dw * desiredHeight) / dh;
				if (shouldDelayPressed()) {
					setMeasuredDimension(newWidth, desiredHeight);
				} else {
					// Outside a delaying ancestor, the width is limited by the offered size. With
					// an AT_MOST width of 150, the result is 150x100.
					setMeasuredDimension(Math.min(newWidth,
							desiredWidth), desiredHeight);
				}
			} else if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
				// This mirrors the width case. The same 400x200 drawable with an exact width of
				// 300 gives a height of 150, capped by the offered height unless an ancestor
				// delays pressed state.
				int newHeight = (dh * desiredWidth) / dw;
				if (shouldDelayPressed()) {
					setMeasuredDimension(desiredWidth, newHeight);
				} else {
					setMeasuredDimension(desiredWidth, Math.min(newHeight, desiredHeight));
				}
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			}
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds) {
		// The field is set before the base call, so a measure pass the base call triggers already
		// sees the new value.
		this.adjustViewBounds = adjustViewBounds;
		super.setAdjustViewBounds(adjustViewBounds);
	}
}
