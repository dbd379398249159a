package app.core;

import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Layout parameters for views built in code: plain sizes for any parent, and sizes with margins
 * (and a gravity) for a FrameLayout.
 */
public abstract class LayoutParamsFactory {
    public static ViewGroup.MarginLayoutParams create(int width, int height) {
        return new ViewGroup.MarginLayoutParams(width, height);
    }

    public static FrameLayout.LayoutParams create(int width, int height, int gravity, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
        params.setMargins(left, top, right, bottom);
        return params;
    }

    // ui: margins without a gravity (LessonListScreen; also called as createMarginParams and
    // createWithMargins by the article fragments)
    public static FrameLayout.LayoutParams create(int width, int height, int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.setMargins(left, top, right, bottom);
        return params;
    }
}
