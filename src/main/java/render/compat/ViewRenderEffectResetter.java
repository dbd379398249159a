package render.compat;

import android.view.View;

import e0.b2_2;

import org.jetbrains.annotations.NotNull;

final class ViewRenderEffectResetter {
    public static final ViewRenderEffectResetter INSTANCE = new ViewRenderEffectResetter();

    private ViewRenderEffectResetter() {
    }

    /**
     * renderEffect is not used. The view's effect is always set to null.
     */
    public final void clearRenderEffect(@NotNull View view, b2_2 renderEffect) {
        view.setRenderEffect(null);
    }
}
