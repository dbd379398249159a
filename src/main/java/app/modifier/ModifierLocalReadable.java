/*
 * Declares one lookup: read returns an Object for a ModifierLocal key.
 */
package app.modifier;

import androidx.compose.ui.modifier.ModifierLocal;

public interface ModifierLocalReadable {
    Object read(ModifierLocal key);
}
