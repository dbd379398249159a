/*
 * Base view model that turns actions into state and emits one-off effects. sendAction launches an
 * emit into the actions flow. The collector started in init runs reduce on each action and
 * publishes the result through state. sendEffect pushes into a separate buffered flow that the UI
 * reads through effectFlow.
 */
package app.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import mvi.MviAction
import mvi.MviEffect
import mvi.MviState

abstract class MviViewModel<A : MviAction, E : MviEffect, S : MviState>(initialState: S) : ViewModel() {
  private val mutableState = MutableStateFlow(initialState)
  val state: StateFlow<S> = mutableState.asStateFlow()

  /**
   * With no replay or buffer, emit waits until the init collector takes the action; with no
   * subscriber at all, the action is discarded.
   */
  private val actions = MutableSharedFlow<A>()
  /**
   * Effects are never replayed; if a collector falls behind, up to 25 effects queue and the oldest
   * is dropped when the queue is full, so emit never waits.
   */
  private val effectChannel = MutableSharedFlow<E>(
    replay = 0,
    extraBufferCapacity = 25,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )
  val effectFlow: SharedFlow<E> = effectChannel.asSharedFlow()

  init {
    viewModelScope.launch {
      actions
        .collect { viewAction ->
          val newState = reduce(viewAction)
          // The previous state is ignored; the value from reduce replaces it whole.
          mutableState.update { newState }
        }
    }
  }

  protected abstract fun reduce(action: A): S

  fun sendAction(action: A) {
    viewModelScope.launch {
      actions.emit(action)
    }
  }

  protected fun sendEffect(effect: E) {
    viewModelScope.launch {
      effectChannel.emit(effect)
    }
  }
}
