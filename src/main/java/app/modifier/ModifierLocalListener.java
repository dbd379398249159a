/*
 * Declares a modifier element callback that takes a ModifierLocalReadable receiver.
 */
package app.modifier;

import androidx.compose.ui.Modifier;

public interface ModifierLocalListener extends Modifier.Element {

    void onLocalChanged(ModifierLocalReadable receiver);
}
