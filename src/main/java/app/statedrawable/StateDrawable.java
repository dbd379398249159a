package app.statedrawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

/**
 * Base class for drawable containers that pick a child by state. Subclasses are backed by a
 * {@link StateListState} that extends {@link ContainerDrawable.ContainerState} and keeps one
 * state set per child drawable.
 */
public abstract class StateDrawable extends ContainerDrawable {
    private boolean mutated;
    private StateListState state;

    /**
     * A null state leaves the drawable without constant state until a subclass calls
     * setConstantState.
     */
    StateDrawable(StateListState state) {
        if (state != null) {
            setConstantState(state);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void applyTheme(Resources.Theme t) {
        super.applyTheme(t);
        // Re-runs child selection so the chosen drawable reflects the current state after theme
        // values are resolved.
        onStateChange(getState());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void setConstantState(ContainerDrawable.ContainerState state) {
        super.setConstantState(state);
        // The typed field changes only for StateListState; any other ContainerState leaves it as
        // it was.
        if (state instanceof StateListState) {
            this.state = (StateListState) state;
        }
    }

    /**
     * Extracts a {@link StateSet} from an {@link AttributeSet}.
     * <p>
     * Each state is represented as a positive integer for
     * {@code true} or a negative integer for {@code false}.
     *
     * @param attrs The attribute set to extract from.
     * @return A state set.
     */
    int[] extractStateSet(AttributeSet attrs) {
        // The array is sized for every attribute and the skipped ones leave unused slots. For
        // example, attributes id, state_pressed=true and state_enabled=false give j = 2, trimmed
        // to {pressed, -enabled}.
        final int count = attrs.getAttributeCount();

        // Base array, potentially saturated.
        int[] states = new int[count];
        int j = 0;

        for (int i = 0; i < count; i++) {
            final int attrResId = attrs.getAttributeNameResource(i);
            // A name resource of 0 has no resolved attribute, and id and drawable describe the
            // item rather than a state, so none of them become state entries.
            if (attrResId == 0 || attrResId == android.R.attr.id
                || attrResId == android.R.attr.drawable) {
                continue;
            }

            if (attrs.getAttributeBooleanValue(i, false)) {
                states[j++] = attrResId;
            } else {
                states[j++] = -attrResId;
            }
        }

        return StateSet.trimStateSet(states, j);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Drawable mutate() {
        // Runs at most once, and only when the superclass mutated this same instance; only then is
        // the state told it was mutated.
        if (!mutated && super.mutate() == this) {
            state.onMutated();
            mutated = true;
        }

        return this;
    }

    @Override
    protected abstract boolean onStateChange(int[] stateSet);

    /**
     * State variables for a {@link StateDrawable}.
     */
    abstract static class StateListState extends ContainerDrawable.ContainerState {
        int[][] stateSets;

        StateListState(StateListState orig, StateDrawable owner,
            Resources res) {
            super(orig, owner, res);

            // A copy built from orig points at the same stateSets array object and allocates
            // nothing new here.
            if (orig != null) {
                stateSets = orig.stateSets;
            } else {
                stateSets = new int[getCapacity()][];
            }
        }

        @Override
        public void growArray(int oldSize, int newSize) {
            super.growArray(oldSize, newSize);
            final int[][] newStateSets = new int[newSize][];
            // Keeps stateSets index-aligned with the children when capacity grows; entries past
            // oldSize stay null.
            System.arraycopy(stateSets, 0, newStateSets, 0, oldSize);
            stateSets = newStateSets;
        }

        int addStateSet(int[] stateSet, Drawable drawable) {
            // The state set is stored at the child's position, so index i in stateSets always
            // describes child i.
            final int pos = addChild(drawable);
            stateSets[pos] = stateSet;
            return pos;
        }

        int findStateIndex(int[] stateSet) {
            final int[][] stateSets = this.stateSets;
            final int count = getChildCount();
            // The first match in insertion order wins, so a broad entry added before a specific
            // one hides it. Returns -1 when nothing matches.
            for (int i = 0; i < count; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }

            return -1;
        }

        /** Called when the drawable is mutated. */
        @Override
        abstract void onMutated();
    }
}
