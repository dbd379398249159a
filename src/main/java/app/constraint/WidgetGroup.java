/*
 * Keeps child widgets in an array that grows by doubling, with childCount marking the used slots,
 * and offers helpers that feed those children to dependency collection and read the first group id
 * set on a child. clear empties the group without shrinking the array.
 */
package app.constraint;

import app.measure.DependencyFinder;
import app.measure.DependencyGroup;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class WidgetGroup extends Widget implements Helper {
    
    /**
     * Slots at or past childCount are unused; only the first childCount entries are read.
     */
    public Widget[] children = new Widget[4];
    
    
    public int childCount = 0;

    @Override
    public void clear() {
        this.childCount = 0;
        // Nulls every slot so cleared widgets are no longer referenced, while the capacity stays
        // the same.
        Arrays.fill(this.children, (Object) null);
    }

    @Override
    public void updateChildren(RootContainer container) {
    }

    
    @Override
    public void addChild(Widget widget) {
        // Null and the group itself are ignored; the same widget can be added more than once.
        if (widget != this && widget != null) {

            this.childCount++;
            // Grows when the new count passes capacity: the fifth addition to a 4-slot array
            // copies it into 8 slots.
            if (this.childCount > this.children.length) {
                this.children = Arrays.copyOf(this.children, this.children.length * 2);
            }

            this.children[this.childCount - 1] = widget;
        }
    }




    /**
     * Every child is added to the visitor before any child's dependencies are collected, so
     * collection sees the whole group already registered.
     */
    public void applyToChildren(ArrayList measures, int orientation, DependencyGroup visitor) {
        for (int i = 0; i < this.childCount; i++) {
            Widget widget = this.children[i];
            visitor.add(widget);
        }

        for (int i = 0; i < this.childCount; i++) {
            DependencyFinder.collect(this.children[i], orientation, measures, visitor);
        }

    }

    /**
     * Returns the first group id set on any child for orientation 0 or 1, or -1 when none is set
     * or the orientation is neither.
     */
    public int getChildAnchor(int orientation) {
        for (int i = 0; i < this.childCount; i++) {
            Widget widget = this.children[i];
            if (orientation == 0 && widget.horizontalGroup != -1) {
                return widget.horizontalGroup;
            }

            if (orientation == 1 && widget.verticalGroup != -1) {
                return widget.verticalGroup;
            }
        }

        return -1;
    }
}
