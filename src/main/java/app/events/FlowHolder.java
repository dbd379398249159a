/*
 * Exposes a Flow of Interaction events for any collector to observe.
 */
package app.events;

import androidx.compose.foundation.interaction.Interaction;

import kotlinx.coroutines.flow.Flow;

public interface FlowHolder {

    Flow<Interaction> getInteractions();
}
