package app.layout

/**
 * A node of a vector tree: a Cell (one path) or a Section (a group of items).
 */
sealed class Item
