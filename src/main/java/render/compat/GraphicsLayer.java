/*
 * Declares the contract of a graphics layer. It covers transform properties (alpha, scale,
 * rotation, translation, pivot and camera distance), clipping and outline, ambient shadow color,
 * compositing strategy, color filter and render effect. It also covers recording through record,
 * visibility, and discarding the display list. Callers reach shared defaults through COMPANION,
 * whose getDefaultDrawBlock returns a single Function1 instance.
 */
package render.compat;

import android.graphics.Matrix;
import android.graphics.Outline;

import e0.A0_2;
import e0.B0_2;
import e0.b2_2;
import e0.s0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface GraphicsLayer {
    Companion COMPANION = Companion.INSTANCE;

    final class Companion {
        static final Companion INSTANCE = new Companion();
        /**
         * Created once with the class, so every getDefaultDrawBlock call returns this same object.
         */
        private static final Function1 defaultDrawBlock = DefaultDrawBlock.INSTANCE;

        /**
         * Adapts draw to the Function1 interface used for draw blocks.
         */
        static final class DefaultDrawBlock extends W9.t_2 implements Function1 {
            public static final DefaultDrawBlock INSTANCE = new DefaultDrawBlock();

            DefaultDrawBlock() {
                super(1);
            }

            public final void draw(g0.g_2 drawScope) {
                g0.f_2.l(drawScope, A0_2.b.d(), 0L, 0L, 0.0f, null, null, 0, 126, null);
            }

            @Override
            public Object invoke(Object obj) {
                // The argument is cast to g0.g_2, so any other type throws ClassCastException; the
                // block itself returns Unit.
                draw((g0.g_2) obj);
                return Unit.INSTANCE;
            }
        }

        private Companion() {
        }

        public final Function1 getDefaultDrawBlock() {
            return defaultDrawBlock;
        }
    }

    float getAlpha();

    void setClip(boolean clip);

    float getCameraDistance();

    void setPivotOffset(long pivotOffset);

    int getAmbientShadowColor();

    float getRotationX();

    void setLayerBounds(int x, int y, long size);

    void setPosition(long position);

    long getPivotOffset();

    void setColorFilter(s0_2 colorFilter);

    long getPosition();

    void setCompositingStrategy(int compositingStrategy);

    Matrix getMatrix();

    float getRotationZ();

    void record(P0.e_2 density, P0.v_2 layoutDirection, DrawLayer layer, Function1 block);

    boolean getClip();

    B0_2 getPaint();

    void setAlpha(float alpha);

    float getScaleX();

    void setCameraDistance(float cameraDistance);

    void setRotationX(float rotationX);

    void setRotationY(float rotationY);

    void setRotationZ(float rotationZ);

    void setRenderEffect(b2_2 renderEffect);

    void setScaleX(float scaleX);

    void setScaleY(float scaleY);

    void setShadowElevation(float shadowElevation);

    void setTranslationX(float translationX);

    float getScaleY();

    void setTranslationY(float translationY);

    void discardDisplayList();

    boolean isReleased();

    void setOutline(Outline outline);

    int getCompositingStrategy();

    float getTranslationX();

    void setVisible(boolean visible);

    float getTranslationY();

    b2_2 getRenderEffect();

    float getPivotX();

    void setSize(long size);

    float getPivotY();
}
