/*
 * Batches modifier-local change and removal notices, then on a deferred pass finds the listener
 * nodes that read each affected key. The three add methods append a node and a key to paired
 * collections and call scheduleInvalidation. That method hands one InvalidationTask to owner.m and
 * does not hand over another until invalidateNow lowers the flag. invalidateNow walks from each
 * recorded node with collectAffectedNodes, gathers the matches in one HashSet and calls V1() on
 * each.
 */
package app.modifier;

import W9.t_2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import X.j_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.modifier.c_2;
import w0.J_2;
import w0.f0_2;
import w0.o0_2;

public final class ModifierLocalInvalidator {

    private final o0_2 owner;

    /**
     * Raised when a task is handed to the owner and lowered by invalidateNow; while it is raised,
     * additions only append.
     */
    private boolean invalidationScheduled;

    /**
     * changedNodes and changedValues grow in step, so entry i of one pairs with entry i of the
     * other.
     */
    private final N.b_2 changedNodes = new N.b_2(new w0.c_2[16], 0);

    private final N.b_2 changedValues = new N.b_2(new c_2[16], 0);

    /**
     * Holds the w0.k_2.m result for each removed node rather than the node itself, paired by index
     * with removedValues.
     */
    private final N.b_2 removedNodes = new N.b_2(new J_2[16], 0);

    private final N.b_2 removedValues = new N.b_2(new c_2[16], 0);


    public ModifierLocalInvalidator(o0_2 owner) {
        this.owner = owner;
    }

    /**
     * Fills set through a stack-driven walk from node; an entry adds more entries through w0.k_2.a
     * only when no provider of providerKey was met in it.
     */
    private final void collectAffectedNodes(j_2.c_2 node, c_2 providerKey, Set set) {
        ModifierLocalNode currentMatch;
        int mask = f0_2.a(32);
        // An unattached node is reported through t0.a_2.b, and the walk goes on if that call
        // returns.
        if (!node.I0().w1()) {
            t0.a_2.b("visitSubtreeIf called on an unattached node");
        }
        N.b_2 stack = new N.b_2(new j_2.c_2[16], 0);
        j_2.c_2 parent = node.I0().n1();
        if (parent == null) {
            w0.k_2.a(stack, node.I0());
        } else {
            stack.b(parent);
        }
        stackLoop:
        while (stack.s()) {
            j_2.c_2 self = (j_2.c_2) stack.y(stack.p() - 1);
            // An entry whose m1() lacks the mask bit skips the n1() scan, but its entries are
            // still added at the bottom.
            if ((self.m1() & mask) != 0) {
                for (j_2.c_2 walker = self; walker != null; walker = walker.n1()) {
                    if ((walker.r1() & mask) != 0) {
                        j_2.c_2 node2 = walker;
                        N.b_2 pending = null;
                        while (node2 != null) {
                            if (node2 instanceof ModifierLocalNode) {
                                currentMatch = (ModifierLocalNode) node2;
                                if (currentMatch instanceof w0.c_2) {
                                    w0.c_2 elementNode = (w0.c_2) currentMatch;
                                    if (elementNode.P1() instanceof ModifierLocalListener) {
                                        // The listener check runs before the provider check, so a
                                        // node that both reads and provides the key is still
                                        // collected.
                                        if (elementNode.Q1().contains(providerKey)) {
                                            set.add(currentMatch);
                                        }
                                    }
                                }
                                // Jumping to stackLoop also skips the rest of the walker chain and
                                // the w0.k_2.a call for this entry.
                                if (currentMatch.getProvider().a(providerKey)) {
                                    // this node provides the key itself, so its subtree is skipped
                                    continue stackLoop;
                                }
                            } else if ((node2.r1() & mask) != 0 && (node2 instanceof w0.m_2)) {
                                // Example: a single masked Q1() node A becomes node2 without
                                // allocating; masked nodes A, B and C give pending [A, B, C] with
                                // node2 null, and node2 then comes from w0.k_2.b(pending).
                                j_2.c_2 currentNode = ((w0.m_2) node2).Q1();
                                int count = 0;
                                while (currentNode != null) {
                                    if ((currentNode.r1() & mask) != 0) {
                                        count++;
                                        if (count == 1) {
                                            node2 = currentNode;
                                        } else {
                                            if (pending == null) {
                                                pending = new N.b_2(new j_2.c_2[16], 0);
                                            }
                                            if (node2 != null) {
                                                pending.b(node2);
                                                node2 = null;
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
                            // Reached after a non-providing ModifierLocalNode or a chain with zero
                            // or several matches; pending may be null here.
                            node2 = w0.k_2.b(pending);
                        }
                    }
                }
            }
            w0.k_2.a(stack, self);
        }
    }

    public final void addChangedNode(w0.c_2 node, c_2 key) {
        this.changedNodes.b(node);
        this.changedValues.b(key);
        scheduleInvalidation();
    }

    /**
     * Only the first call after a pass reaches owner.m; later calls see the flag and return.
     */
    public final void scheduleInvalidation() {
        if (!this.invalidationScheduled) {
            this.invalidationScheduled = true;
            owner.m(new InvalidationTask());
        }
    }

    public final void addRemovedNode(w0.c_2 node, c_2 key) {
         this.removedNodes.b(w0.k_2.m(node));
         this.removedValues.b(key);
         scheduleInvalidation();
    }

    /**
     * The flag is lowered and the collections are reset before the V1() calls, so a change queued
     * during those calls schedules a new task.
     */
    public final void invalidateNow() {
        this.invalidationScheduled = false;
        HashSet hashSet = new HashSet();

        N.b_2 arrayList;
        Object[] objs;
        c_2 key;
        arrayList = this.removedNodes;
        int p = arrayList.p();
        if (p > 0) {
            objs = arrayList.o();
            int i = 0;
            do {
                J_2 node = (J_2) objs[i];
                key = (c_2) this.removedValues.o()[i];
                // A removed entry is walked from h0().k() only when that node's w1() holds;
                // removals run before changes, and both feed the same set.
                if (node.h0().k().w1()) {
                    collectAffectedNodes(node.h0().k(), key, hashSet);
                }
                i++;
            } while (i < p);
        }
        // Each pair gets j() together after its loop, which keeps the indices aligned for the next
        // batch.
        this.removedNodes.j();
        this.removedValues.j();
        arrayList = this.changedNodes;
        int p2 = arrayList.p();
        if (p2 > 0) {
            objs = arrayList.o();
            for (int i = 0; i < p2; i++) {
                j_2.c_2 node2 = (w0.c_2) objs[i];
                key = (c_2) this.changedValues.o()[i];
                if (node2.w1()) {
                    collectAffectedNodes(node2, key, hashSet);
                }
            }
        }
        this.changedNodes.j();
        this.changedValues.j();
        // Each gathered node gets V1() once, even if several keys led to it; HashSet iteration
        // order is unspecified.
        Iterator it = hashSet.iterator();
        while (it.hasNext()) {
            ((w0.c_2) it.next()).V1();
        }
    }


    /**
     * Does the same as addChangedNode: it appends the pair and schedules a pass.
     */
    public final void addChangedNodeLater(w0.c_2 node, c_2 key) {
        this.changedNodes.b(node);
        this.changedValues.b(key);
        scheduleInvalidation();
    }

    /**
     * The Function0 handed to owner.m; invoke runs invalidateNow on the outer instance and returns
     * Unit.
     */
    private final class InvalidationTask extends t_2 implements Function0 {
        InvalidationTask() {
            super(0);
        }

        public final void invalidate() {
            ModifierLocalInvalidator.this.invalidateNow();
        }

        @Override
        public Object invoke() {
            invalidate();
            return Unit.INSTANCE;
        }
    }
}
