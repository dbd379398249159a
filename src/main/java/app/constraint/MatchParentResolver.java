/*
 * Pins children that match their parent's size in a direction where the parent is not
 * WRAP_CONTENT: it fixes the child's edge anchors to the parent's edges inset by the child's
 * margins, records them as equalities in an EquationSystem and sets the child's final position.
 * hasFlag is a small bit-mask test.
 */
package app.constraint;

import app.solver.EquationSystem;

public abstract class MatchParentResolver {

    static boolean[] flags = new boolean[3];

    /**
     * Both resolution fields are reset to -1 first, so an axis that is not pinned here ends at -1
     * and a pinned one at 2.
     */
    static void resolveMatchParent(RootContainer parent, EquationSystem analyzer, Widget child) {
        child.horizontalResolution = -1;
        child.verticalResolution = -1;
        if (parent.dimensionBehaviours[0] != Widget.DimensionBehaviour.WRAP_CONTENT && child.dimensionBehaviours[0] == Widget.DimensionBehaviour.MATCH_PARENT) {
            int left = child.leftAnchor.margin;
            // With parent width 300, left margin 10 and right margin 20, the child spans 10 to
            // 280.
            int right = parent.getWidth() - child.rightAnchor.margin;

            child.leftAnchor.solverVariable = analyzer.createVariable(child.leftAnchor);
            child.rightAnchor.solverVariable = analyzer.createVariable(child.rightAnchor);
            analyzer.addEquality(child.leftAnchor.solverVariable, left);
            analyzer.addEquality(child.rightAnchor.solverVariable, right);
            child.horizontalResolution = 2;
            child.setFinalHorizontal(left, right);
        }

        if (parent.dimensionBehaviours[1] != Widget.DimensionBehaviour.WRAP_CONTENT && child.dimensionBehaviours[1] == Widget.DimensionBehaviour.MATCH_PARENT) {
            int top = child.topAnchor.margin;
            int bottom = parent.getHeight() - child.bottomAnchor.margin;

            child.topAnchor.solverVariable = analyzer.createVariable(child.topAnchor);
            child.bottomAnchor.solverVariable = analyzer.createVariable(child.bottomAnchor);
            analyzer.addEquality(child.topAnchor.solverVariable, top);
            analyzer.addEquality(child.bottomAnchor.solverVariable, bottom);
            // The baseline is fixed to top plus baseline distance only when that distance is
            // positive or the child's visibility value is 8.
            if (child.baselineDistance > 0 || child.getVisibility() == 8) {

                child.baselineAnchor.solverVariable = analyzer.createVariable(child.baselineAnchor);
                analyzer.addEquality(child.baselineAnchor.solverVariable, top + child.baselineDistance);

            }

            child.verticalResolution = 2;
            child.setFinalVertical(top, bottom);
        }

    }


    /**
     * True only when every bit of flag is set in value: value 6 with flag 2 is true, with flag 3
     * it is false since 6 & 3 is 2.
     */
    public static final boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

}
