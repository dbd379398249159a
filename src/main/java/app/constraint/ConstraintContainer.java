/*
 * Holds padding, a dirty flag and a stored measured size for a container of widgets, and measures
 * children through a MeasureStep.Callback taken from the parent, which is cast to RootContainer.
 * measureWidget and measureChildren both fill the one shared measurement Request, pass it to the
 * callback, then copy the measured width, height and baseline back onto the widget, so measure
 * calls must not overlap. Padding set per side is mapped to resolved start and end values by
 * resolvePaddingDirection, depending on layout direction. updateChildren flags every child as
 * needing measurement, and subclasses supply layoutChildren.
 */
package app.constraint;

import app.measure.MeasureStep;

import java.util.HashSet;

public abstract class ConstraintContainer extends WidgetGroup {
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingStart = 0;
    private int paddingEnd = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private int resolvedPaddingStart = 0;
    private int resolvedPaddingEnd = 0;

    private boolean dirty = false;
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    /**
     * Single Request reused by every measure call; its fields are overwritten each time, so
     * results must be read back before the next call.
     */
    protected MeasureStep.Request measurement = new MeasureStep.Request();
    /**
     * Callback cached on first use by measureWidget; measureChildren looks its own up each time
     * instead.
     */
    MeasureStep.Callback solver = null;

    public int getResolvedPaddingStart() {
        return this.resolvedPaddingStart;
    }

    public int getResolvedPaddingEnd() {
        return this.resolvedPaddingEnd;
    }

    public int getPaddingLeft() {
        return this.paddingLeft;
    }

    protected void measureWidget(
            Widget widget, Widget.DimensionBehaviour widthMeasure,
            int exactWidth, Widget.DimensionBehaviour heightMeasure, int exactHeight) {

        // Fetches the callback from the parent until one is found; the parent must be a
        // RootContainer or the cast throws.
        while (this.solver == null && getParent() != null) {
            this.solver = ((RootContainer) getParent()).getMeasureCallback();
        }

        MeasureStep.Request measure = this.measurement;
        measure.horizontalBehaviour = widthMeasure;
        measure.verticalBehaviour = heightMeasure;
        measure.horizontalDimension = exactWidth;
        measure.verticalDimension = exactHeight;

        this.solver.measure(widget, measurement);
        widget.setWidth(measurement.measuredWidth);
        widget.setHeight(measurement.measuredHeight);
        widget.setHasBaseline(measurement.measuredHasBaseline);
        widget.setBaselineDistance(measurement.measuredBaseline);
    }

    /**
     * Returns false and measures nothing when there is no parent or the parent gives no callback;
     * otherwise measures each non-null, non-GuideWidget child and returns true.
     */
    protected boolean measureChildren() {
        MeasureStep.Callback solver = null;
        if (this.parent != null) {
            solver = ((RootContainer) parent).getMeasureCallback();
        }

        if (solver == null) {
            return false;
        } else {
            for (int i = 0; i < this.childCount; ++i) {
                Widget widget = this.children[i];
                if (widget != null && !(widget instanceof GuideWidget)) {
                    Widget.DimensionBehaviour widthMeasure = widget.getDimensionBehaviour(0);
                    Widget.DimensionBehaviour heightMeasure = widget.getDimensionBehaviour(1);
                    // Skips a child only when both axes are MATCH_CONSTRAINT with neither default
                    // equal to 1; for example width MATCH_CONSTRAINT with default 0 and height
                    // WRAP_CONTENT is still measured.
                    if (widthMeasure != Widget.DimensionBehaviour.MATCH_CONSTRAINT || widget.matchConstraintDefaultWidth == 1 || heightMeasure != Widget.DimensionBehaviour.MATCH_CONSTRAINT || widget.matchConstraintDefaultHeight == 1) {
                        // MATCH_CONSTRAINT is sent to the callback as WRAP_CONTENT so it reports
                        // the child's content size.
                        if (widthMeasure == Widget.DimensionBehaviour.MATCH_CONSTRAINT) {
                            widthMeasure = Widget.DimensionBehaviour.WRAP_CONTENT;
                        }

                        if (heightMeasure == Widget.DimensionBehaviour.MATCH_CONSTRAINT) {
                            heightMeasure = Widget.DimensionBehaviour.WRAP_CONTENT;
                        }

                        MeasureStep.Request measure = this.measurement;
                        measure.horizontalBehaviour = widthMeasure;
                        measure.verticalBehaviour = heightMeasure;
                        // The child's current size goes in as the dimension hint for each axis.
                        measure.horizontalDimension = widget.getWidth();
                        this.measurement.verticalDimension = widget.getHeight();
                        solver.measure(widget, measurement);
                        widget.setWidth(measurement.measuredWidth);
                        widget.setHeight(measurement.measuredHeight);
                        widget.setBaselineDistance(measurement.measuredBaseline);
                    }
                }
            }

            return true;
        }
    }

    public abstract void layoutChildren(int left, int top, int right, int bottom);


    public boolean isDirty() {
        return this.dirty;
    }


    protected void setDirty(boolean dirty) {
        this.dirty = dirty;
    }


    /**
     * Only stores the size returned by getMeasuredWidth and getMeasuredHeight; nothing here
     * computes it.
     */
    public void setMeasuredDimensions(int measuredWidth, int measuredHeight) {
        this.measuredWidth = measuredWidth;
        this.measuredHeight = measuredHeight;
    }

    /**
     * Sets all six sides but leaves the resolved start and end unchanged until
     * resolvePaddingDirection or a start or end setter runs.
     */
    public void setPadding(int padding) {
        this.paddingStart = padding;
        this.paddingLeft = padding;
        this.paddingEnd = padding;
        this.paddingTop = padding;
        this.paddingRight = padding;
        this.paddingBottom = padding;
    }

    public void setPaddingTop(int padding) {
        this.paddingTop = padding;
    }

    public void setPaddingBottom(int padding) {
        this.paddingBottom = padding;
    }

    /**
     * Also writes the resolved value so it holds before any direction resolution.
     */
    public void setPaddingStart(int padding) {
        this.paddingStart = padding;
        this.resolvedPaddingStart = padding;
    }

    public void setPaddingEnd(int padding) {
        this.paddingEnd = padding;
        this.resolvedPaddingEnd = padding;
    }

    public void setPaddingRight(int padding) {
        this.paddingRight = padding;
        this.resolvedPaddingStart = padding;
        this.resolvedPaddingEnd = padding;
    }

    public void setPaddingLeft(int padding) {
        this.paddingLeft = padding;
    }


    @Override
    public void updateChildren(RootContainer container) {
        this.markChildrenDirty();
    }


    /**
     * Acts only when start or end padding is positive, otherwise resolved values keep what they
     * had; with start 4 and end 12, rtl gives resolved start 12 and end 4, ltr gives 4 and 12.
     */
    public void resolvePaddingDirection(boolean rtl) {
        if (this.paddingStart > 0 || this.paddingEnd > 0) {
            if (rtl) {
                this.resolvedPaddingStart = this.paddingEnd;
                this.resolvedPaddingEnd = this.paddingStart;
            } else {
                this.resolvedPaddingStart = this.paddingStart;
                this.resolvedPaddingEnd = this.paddingEnd;
            }
        }

    }

    /**
     * Requests remeasurement from each non-null child among the first childCount slots.
     */
    public void markChildrenDirty() {
        for (int i = 0; i < this.childCount; i++) {
            Widget widget = this.children[i];
            if (widget != null) {
                widget.setMeasureRequested(true);
            }
        }
    }

    /**
     * Returns true at the first child found in the set, false when none match or there are no
     * children.
     */
    public boolean containsAny(HashSet ids) {
        for (int i = 0; i < this.childCount; i++) {
            Widget widget = this.children[i];
            if (ids.contains(widget)) {
                return true;
            }
        }
        return false;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getPaddingTop() {
        return this.paddingTop;
    }

}
