package app.core;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Layout parameters for views built in code: plain sizes for any parent, sizes with margins for
 * rows in a LinearLayout, and sizes with a gravity and margins for a FrameLayout.
 */
public abstract class LayoutParamsFactory {
    public static ViewGroup.MarginLayoutParams create(int width, int height) {
        return new ViewGroup.MarginLayoutParams(width, height);
    }

    public static LinearLayout.LayoutParams create(int width, int height, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.setMargins(left, top, right, bottom);
        return params;
    }

    public static FrameLayout.LayoutParams create(int width, int height, int gravity, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
        params.setMargins(left, top, right, bottom);
        return params;
    }
}
