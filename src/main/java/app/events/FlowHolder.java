package app.events;

import flows.EffectFlow;

/**
 * Exposes the underlying flow; EventSinkImpl returns its one channel here.
 */
public interface FlowHolder {

    EffectFlow flow();
}
