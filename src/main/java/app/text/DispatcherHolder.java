package app.text;

import nb.I_2;
import nb.b0_2;

public abstract class DispatcherHolder {
    /**
     * Created once when the class loads and shared by every caller.
     */
    private static final I_2 dispatcher = b0_2.c();

    public static final I_2 getDispatcher() {
        return dispatcher;
    }
}
