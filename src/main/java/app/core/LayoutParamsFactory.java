package app.core;

import android.widget.FrameLayout;

/** FrameLayout parameters with a gravity and margins, as the flag and article views place their children. */
public abstract class LayoutParamsFactory {
    public static FrameLayout.LayoutParams create(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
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
