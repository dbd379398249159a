package app.draw;

import ui.node.DrawingNode;

/**
 * A drawing node that also takes an invalidation callback.
 */
public interface DrawModifierNode extends DrawingNode {
    void onInvalidate();
}
