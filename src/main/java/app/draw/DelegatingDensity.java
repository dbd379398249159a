/*
 * Implements Density by reading density, font scale, layout direction and size from a swappable
 * DrawParams, so each conversion reflects whichever parameters setParams last installed. The unit
 * conversions pass this object to DensityDefaults or UnitConversions, which can read its
 * getDensity and getFontScale. It also holds a draw lambda holder, a content draw scope and an
 * invalidate callback, all set from outside.
 */
package app.draw;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ui.drawscope.ContentDrawScope;
import ui.unit.Density;
import ui.unit.DensityDefaults;
import ui.unit.LayoutDirection;
import ui.unit.UnitConversions;

public final class DelegatingDensity implements Density {
    private DrawLambdaHolder drawLambda;
    private ContentDrawScope drawScope;
    private Function0 invalidateCallback;
    /**
     * Starts as DefaultDrawParams.INSTANCE, so before setParams every conversion uses density 1.0
     * and font scale 1.0; it must stay non-null because every getter dereferences it.
     */
    private DrawParams params = DefaultDrawParams.INSTANCE;

    @Override
    public float getFontScale() {
        return this.params.getDensity().getFontScale();
    }

    @Override
    public float toDp(float value) {
        return DensityDefaults.toDp(this, value);
    }

    @Override
    public long toTextUnit(float value) {
        return UnitConversions.toTextUnit(this, value);
    }

    @Override
    public long toSize(long value) {
        return DensityDefaults.toSize(this, value);
    }

    @Override
    public int roundToPx(float value) {
        return DensityDefaults.roundToPx(this, value);
    }

    @Override
    public float spToDp(long value) {
        return UnitConversions.spToDp(this, value);
    }

    @Override
    public long toSizeFromDp(long value) {
        return DensityDefaults.toSizeFromDp(this, value);
    }

    public final DrawLambdaHolder getDrawLambda() {
        return this.drawLambda;
    }

    public final long getSize() {
        return this.params.getSize();
    }

    @Override
    public float toDpSize(long value) {
        return DensityDefaults.toDpSize(this, value);
    }

    @Override
    public float getDensity() {
        return this.params.getDensity().getDensity();
    }

    public final LayoutDirection getLayoutDirection() {
        return this.params.getLayoutDirection();
    }

    /**
     * Wraps the block in a new holder and also stores it as the current lambda, so getDrawLambda
     * returns this same holder until setDrawLambda or another createLambda replaces it.
     */
    public final DrawLambdaHolder createLambda(Function1 block) {
        DrawLambdaHolder drawLambdaHolder = new DrawLambdaHolder(block);
        this.drawLambda = drawLambdaHolder;
        return drawLambdaHolder;
    }

    public final void setParams(DrawParams params) {
        this.params = params;
    }

    @Override
    public long toDpSizeFromFloat(float value) {
        return DensityDefaults.toDpSizeFromFloat(this, value);
    }

    public final void setDrawScope(ContentDrawScope scope) {
        this.drawScope = scope;
    }

    public final void setDrawLambda(DrawLambdaHolder drawLambdaHolder) {
        this.drawLambda = drawLambdaHolder;
    }

    @Override
    public float toPx(int value) {
        return DensityDefaults.toPx(this, value);
    }

    public final void setInvalidateCallback(Function0 callback) {
        this.invalidateCallback = callback;
    }

    @Override
    public float toSp(float value) {
        return DensityDefaults.toSp(this, value);
    }
}
