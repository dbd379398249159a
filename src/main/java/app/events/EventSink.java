/*
 * Adds non-suspending offer and suspending emit of Interaction events to the flow exposed through
 * FlowHolder.
 */
package app.events;

import androidx.compose.foundation.interaction.Interaction;

import kotlin.coroutines.Continuation;

public interface EventSink extends FlowHolder {
    boolean offer(Interaction ev);

    Object emit(Interaction ev, Continuation<? super kotlin.Unit> continuation);
}
