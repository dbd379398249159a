package app.modifier;

import app.modifier.g_2;

/**
 * A node that can read modifier locals and also provide values through getProvider.
 */
public interface ModifierLocalNode extends ModifierLocalReadable, w0.j_2 {
    g_2 getProvider();

}
