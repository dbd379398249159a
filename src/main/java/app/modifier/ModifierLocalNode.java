/*
 * Combines reading modifier locals with a delegatable Compose node that exposes a provider map.
 */
package app.modifier;

import androidx.compose.ui.modifier.ModifierLocalMap;
import androidx.compose.ui.node.DelegatableNode;

public interface ModifierLocalNode extends ModifierLocalReadable, DelegatableNode {
    ModifierLocalMap getProvider();

}
