/*
 * Widget container that keeps its children in an ArrayList, reparents a widget when it is added,
 * resets a widget when it is removed, and adds itself and then each child to a SolverCache.
 * Subclasses supply prepareLayout.
 */
package app.constraint;

import app.solver.SolverCache;

import java.util.ArrayList;

public abstract class ListWidgetGroup extends Widget {
    public ArrayList childList = new ArrayList();

    /**
     * The widget is appended before being detached from its old parent, then its parent is set to
     * this group.
     */
    public void addChild(Widget widget) {
        this.childList.add(widget);
        if  (widget.getParent() != null) {
            ((ListWidgetGroup) widget.getParent()).removeChild(widget);
        }

        widget.setParent(this);
    }

    public ArrayList getChildren() {
        return this.childList;
    }

    @Override
    public void reset() {
        // Children are dropped before the inherited reset runs; the removed widgets themselves are
        // not reset here.
        this.childList.clear();
        super.reset();
    }

    public void removeChild(Widget widget) {
        this.childList.remove(widget);
        widget.reset();
    }

    public void clearChildren() {
        this.childList.clear();
    }

    abstract public void prepareLayout();

    @Override
    public void addToSolver(SolverCache system) {
        super.addToSolver(system);
        // Size is read once, so the loop covers the children present when it starts.
        int count = this.childList.size();

        for (int i = 0; i < count; i++) {
            Widget widget = (Widget) this.childList.get(i);
            widget.addToSolver(system);
        }

    }
}
