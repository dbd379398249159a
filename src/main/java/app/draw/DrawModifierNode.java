/*
 * Extends the Compose draw node contract with an extra onInvalidate callback.
 */
package app.draw;

public interface DrawModifierNode extends androidx.compose.ui.node.DrawModifierNode {
    void onInvalidate();
}
