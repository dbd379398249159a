package app.events;

import androidx.compose.foundation.interaction.Interaction;

import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.Continuation;

/**
 * One shared flow backs offer, emit and getInteractions(), so all three see the same events.
 */
final class EventSinkImpl implements EventSink {

    /** Single internal flow; drops the oldest event when it is full. */
    private final MutableSharedFlow<Interaction> buffer = SharedFlowKt.MutableSharedFlow(
            0, 16, BufferOverflow.DROP_OLDEST
    );

    public EventSinkImpl() {
    }

    @Override
    public boolean offer(Interaction ev) {
        boolean ok = getInteractions().tryEmit(ev);
        return ok;
    }

    @Override
    public Object emit(Interaction ev, Continuation<? super kotlin.Unit> continuation) {
        // Any result other than the suspension marker is replaced by Unit for the caller.
        Object kv = getInteractions().emit(ev, continuation);
        // Pass the suspension marker through while the send is suspended
        if (kv == IntrinsicsKt.getCOROUTINE_SUSPENDED()) return kv;
        return kotlin.Unit.INSTANCE;
    }

    // FlowHolder
    @Override
    public MutableSharedFlow<Interaction> getInteractions() {
        return buffer;
    }
}
