package app.events;

import kotlin.coroutines.Continuation;

public interface EventSink extends FlowHolder {
    boolean offer(Event ev);

    /**
     * Coroutine form of offer; the result may be the suspension marker.
     */
    Object emit(Event ev, Continuation<? super kotlin.Unit> continuation);
}
