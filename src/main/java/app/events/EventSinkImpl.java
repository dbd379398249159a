package app.events;

import flows.AuthTextFieldScopeUpdate;
import flows.Channel;

import channels.BufferOverflow;

import intrinsics.CoroutineIntrinsicsKt;

import kotlin.coroutines.Continuation;

/**
 * One channel backs offer, emit and flow(), so all three see the same events.
 */
final class EventSinkImpl implements EventSink {

    /** Single internal flow; drops the oldest event when it is full. */
    private final Channel<Event> buffer = AuthTextFieldScopeUpdate.create(
            0, 16, BufferOverflow.DROP_OLDEST, 1, null
    );

    public EventSinkImpl() {
    }

    @Override
    public boolean offer(Event ev) {
        boolean ok = flow().offer(ev);
        return ok;
    }

    @Override
    public Object emit(Event ev, Continuation<? super kotlin.Unit> continuation) {
        // Any result other than the suspension marker is replaced by Unit for the caller.
        Object kv = flow().send(ev, continuation);
        // Pass the suspension marker through while the send is suspended
        if (kv == CoroutineIntrinsicsKt.coroutineSuspended()) return kv;
        return kotlin.Unit.a;
    }

    // FlowHolder
    @Override
    public Channel<Event> flow() {
        return buffer;
    }
}
