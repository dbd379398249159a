/*
 * Wraps one Function1 that is set in the constructor and never reassigned afterwards.
 */
package app.draw;

import kotlin.jvm.functions.Function1;

public final class DrawLambdaHolder {
    private Function1 function;

    public DrawLambdaHolder(Function1 function) {
        this.function = function;
    }

    public final Function1 getFunction() {
        return this.function;
    }
}
