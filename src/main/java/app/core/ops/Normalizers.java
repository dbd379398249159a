package app.core.ops;

import types.Flow;
import types.Flows;

public abstract class Normalizers {

    /**
     * Returns whatever Flows.configure gives back and adds no steps of its own.
     */
    public static Flow normalizeBlock(Flow flow) {
        return normalizeImpl(flow);
    }

    private static Flow normalizeImpl(Flow flow) {
        // 1 and null leave the remaining parameters at their defaults
        return Flows.configure(flow, false, 1, null);
    }
}
