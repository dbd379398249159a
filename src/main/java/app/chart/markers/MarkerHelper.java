/*
 * Turns chart nodes that carry marker props into span records on a Spans target. addCountMarkers,
 * given a container node, collects its children holding the count key; addPairMarkers, given one
 * such child, counts the siblings with the count key that start before it. Both pick the argument
 * order from hasUniformSpacing, which sums the gaps between neighbouring nodes and reports whether
 * they spread more along x than y. All state comes from the node tree.
 */
package app.chart.markers;

import nodes.ChartNode;
import nodes.NodeKeys;
import nodes.NodePropsKt;

import android.support.v4.media.session.b_2;

import ui.math.PackedFloats;
import ui.math.PointerChange;

import spans.Spans;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class MarkerHelper {

    /**
     * True for fewer than two nodes, or when the summed distances between neighbouring
     * nodes are larger along x than along y.
     */
    private static boolean hasUniformSpacing(List markers) {
        // With zero or one node there are no gaps to measure, so the answer defaults to true.
        if (markers.size() < 2) {
            return true;
        }

        List vectors;
        if (markers.size() != 0 && markers.size() != 1) {
            vectors = new ArrayList();
            ChartNode previous = (ChartNode) markers.get(0);
            int lastIndex = CollectionsKt.n(markers);
            int index = 0;
            // Each pass steps index forward first, pairing each node with the one before it in
            // list order, not in position order.
            while (index < lastIndex) {
                index++;
                ChartNode current = (ChartNode) markers.get(index);
                // The gap is the absolute difference of the two positions in x and in y, packed
                // into one long, so a step left counts the same as a step right.
                vectors.add(PointerChange.box(PackedFloats.packFloats(Math.abs(PointerChange.getX(previous.position().packedValue()) - PointerChange.getX(current.position().packedValue())), Math.abs(PointerChange.getY(previous.position().packedValue()) - PointerChange.getY(current.position().packedValue())))));
                previous = current;
            }
        } else {
            vectors = CollectionsKt.l();
        }

        final long delta;
        int sizeVectors = vectors.size();
        if (sizeVectors == 1) {
            delta = ((PointerChange) CollectionsKt.f0(vectors)).packedValue();
        } else {
            if (vectors.isEmpty()) {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
            }
            Object accumulator = CollectionsKt.f0(vectors);
            int sizeAccumulator = CollectionsKt.n(vectors);
            if (1 <= sizeAccumulator) {
                int index1 = 1;
                while (true) {
                    long itemVector = ((PointerChange) vectors.get(index1)).packedValue();
                    accumulator = PointerChange.box(PointerChange.plus(((PointerChange) accumulator).packedValue(), itemVector));
                    if (index1 == sizeAccumulator) break;
                    index1++;
                }
            }
            PointerChange result = (PointerChange) accumulator;
            delta = result.packedValue();
        }

        float dx = PointerChange.getX(delta);
        float dy = PointerChange.getY(delta);
        // Strict comparison: nodes at (0,0), (10,2), (20,3) give gaps (10,2) and (10,1), total
        // (20,3), so true; equal totals such as (5,5) give false.
        return dy < dx;
    }


    /** True if the node's props hold a value for the first key or the marker key. */
    public static boolean hasAnyMarker(ChartNode node) {
        if (NodePropsKt.find(node.props(), NodeKeys.KEYS.firstKey()) != null ||
                NodePropsKt.find(node.props(), NodeKeys.KEYS.markerKey()) != null) {
            return true;
        }
        return false;
    }

    /** Reports the children that carry the count key as a count span. */
    public static void addCountMarkers(ChartNode node, Spans target) {
        b_2.a(NodePropsKt.find(node.props(), NodeKeys.KEYS.firstKey()));
        ArrayList markers = new ArrayList();

        // Children are gathered only when the node itself has the marker key; otherwise the list
        // stays empty and nothing is added to target.
        if (NodePropsKt.find(node.props(), NodeKeys.KEYS.markerKey()) != null) {
            List list = node.children();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Object item = list.get(i);
                ChartNode child = (ChartNode) item;
                if (child.props().contains(NodeKeys.KEYS.countKey())) {
                    markers.add(child);
                }
            }
        }
        if (!markers.isEmpty()) {
            boolean uniformSpacing = hasUniformSpacing(markers);
            // Three markers spread along x give create(1, 3, false, 0); spread along y, create(3,
            // 1, false, 0).
            Spans.CountSpan countSpan = Spans.CountSpan.create(uniformSpacing ? 1 : markers.size(), uniformSpacing ? markers.size() : 1, false, 0);
            target.addCount(countSpan);
        }
    }

    /**
     * Reports the node's place among its parent's children that carry the count key
     * as a pair span.
     */
    public static void addPairMarkers(ChartNode node, Spans target) {
        b_2.a(NodePropsKt.find(node.props(), NodeKeys.KEYS.secondKey()));

        ChartNode parent = node.parent();
        // A node with no parent, or whose parent lacks the marker key, adds nothing.
        if (parent == null) return;
        if (NodePropsKt.find(parent.props(), NodeKeys.KEYS.markerKey()) != null) {
            b_2.a(NodePropsKt.find(parent.props(), NodeKeys.KEYS.firstKey()));
            if (!node.props().contains(NodeKeys.KEYS.countKey())) {
                return;
            }

            // Siblings carrying the count key, and how many of them start before this node
            ArrayList allSequence = new ArrayList();
            int fullBefore = 0;

            List list = parent.children();
            int size = list.size();
            int i = 0;
            while (i < size) {
                Object result = list.get(i);

                ChartNode child = (ChartNode) result;
                if (child.props().contains(NodeKeys.KEYS.countKey())) {
                    allSequence.add(child);
                    // Starts come from layout, not list order, and the test is strict, so
                    // fullBefore counts siblings laid out earlier and never the node itself.
                    if (child.layout().start() < node.layout().start()) {
                        fullBefore++;
                    }
                }
                i++;
            }

            if (!allSequence.isEmpty()) {
                boolean uniformSpacing2 = hasUniformSpacing(allSequence);

                // Example: the third of four siblings along x has fullBefore 2, giving rowCount 0
                // and columnCount 2; along y the two swap.
                int rowCount = uniformSpacing2 ? 0 : fullBefore;
                int columnCount = uniformSpacing2 ? fullBefore : 0;
                // The last argument is the node's count-key value, falling back to Boolean.FALSE
                // from FalseSupplier when get finds none.
                Spans.PairSpan pairMarker = Spans.PairSpan.create(rowCount, 1, columnCount, 1, false, (Boolean) node.props().get(NodeKeys.KEYS.countKey(), FalseSupplier.INSTANCE));
                if (pairMarker != null) {
                    target.addPair(pairMarker);
                }
            }
        }
    }
}
