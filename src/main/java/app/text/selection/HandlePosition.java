/*
 * Lists where a selection handle sits: left, middle or right.
 */
package app.text.selection;

public enum HandlePosition {
    Left,
    Middle,
    Right
}
