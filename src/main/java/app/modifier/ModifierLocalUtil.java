/*
 * Resolves a modifier-local value by walking upward from a node and returning the first provider's
 * value, or the key's fallback. readModifierLocal scans each level's chain through t1(), then
 * moves to the next level through l0().
 */
package app.modifier;

import X.j_2;
import app.modifier.b_2;
import app.modifier.c_2;
import app.modifier.g_2;
import w0.J_2;
import w0.b0_2;
import w0.f0_2;

public abstract class ModifierLocalUtil {

    /**
     * Requires an attached node: the first check reports through t0.a_2.a, and if that returns,
     * the second throws IllegalStateException.
     */
    public static Object readModifierLocal(ModifierLocalNode modifierLocalNode, c_2 key) {
        if (!modifierLocalNode.I0().w1()) {
            t0.a_2.a("ModifierLocal accessed from an unattached node");
        }
        int mask = f0_2.a(32);
        if (!modifierLocalNode.I0().w1()) {
            throw new IllegalStateException("visitAncestors called on an unattached node".toString());
        }
        j_2.c_2 parent = modifierLocalNode.I0().t1();
        J_2 treeNode = w0.k_2.m(modifierLocalNode);
        while (true) {
            ModifierLocalNode modifierLocalNode2;
            b0_2 nodes;
            if (treeNode == null) {
                break;
            }
            // A level is scanned only if the m1() of its head node carries the mask bit; otherwise
            // the walk moves straight up.
            if ((treeNode.h0().k().m1() & mask) != 0) {
                while (parent != null) {
                    if ((parent.r1() & mask) != 0) {
                        j_2.c_2 node = parent;
                        N.b_2 pending = null;
                        while (node != null) {
                            if (node instanceof ModifierLocalNode) {
                                modifierLocalNode2 = (ModifierLocalNode) node;
                                // The first provider on this walk that answers a(key) wins, so a
                                // nearer match hides farther ones; its value comes from b(key).
                                if (modifierLocalNode2.getProvider().a(key)) {
                                    return modifierLocalNode2.getProvider().b(key);
                                }
                            } else if ((node.r1() & mask) != 0 && (node instanceof w0.m_2)) {
                                // Uses the same split as ModifierLocalInvalidator: one masked Q1()
                                // node is followed directly, while several are queued in pending
                                // and resumed through w0.k_2.b.
                                j_2.c_2 currentNode = ((w0.m_2) node).Q1();
                                int count = 0;
                                while (currentNode != null) {
                                    if ((currentNode.r1() & mask) != 0) {
                                        count++;
                                        if (count == 1) {
                                            node = currentNode;
                                        } else {
                                            if (pending == null) {
                                                pending = new N.b_2(new j_2.c_2[16], 0);
                                            }
                                            if (node != null) {
                                                pending.b(node);
                                                node = null;
                                            }
                                            pending.b(currentNode);
                                        }
                                    }
                                    currentNode = currentNode.n1();
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            node = w0.k_2.b(pending);
                        }
                    }
                    parent = parent.t1();
                }
            }
            treeNode = treeNode.l0();
            parent = (treeNode == null || (nodes = treeNode.h0()) == null) ? null : nodes.o();
        }
        // Reached only when no provider on any level answered a(key); the result comes from
        // invoking key.a().
        return key.a().invoke();
    }

    /**
     * Ignores its argument and returns b_2.a on every call.
     */
    public static g_2 defaultModifierLocal(ModifierLocalNode modifierLocalNode) {
        return b_2.a;
    }

}
