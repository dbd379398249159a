/*
 * Declares a Compose modifier element that carries a provided-local key and its value.
 */
package app.modifier;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.modifier.ProvidableModifierLocal;

public interface ModifierLocalEntry extends Modifier.Element {
    ProvidableModifierLocal getKey();

    Object getValue();
}
