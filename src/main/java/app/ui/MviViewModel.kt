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

abstract class MviViewModel(initialState: MviState) : ViewModel() {
  private val mutableState = MutableStateFlow(initialState)
  val state: StateFlow<MviState> = mutableState.asStateFlow()

  private val actions = MutableSharedFlow<MviAction>()
  /**
   * With no replay, a collector that subscribes later misses earlier effects. The 25-slot buffer
   * with DROP_OLDEST keeps emit from suspending and drops the oldest pending effect when full.
   */
  private val effectChannel = MutableSharedFlow<MviEffect>(
    replay = 0,
    extraBufferCapacity = 25,
    onBufferOverflow = BufferOverflow.DROP_OLDEST,
  )
  val effectFlow: SharedFlow<MviEffect> = effectChannel.asSharedFlow()

  init {
    viewModelScope.launch {
      // A single collector takes actions one at a time, so reduce calls never overlap.
      actions
        .collect { viewAction ->
          val newState = reduce(viewAction)
          mutableState.update { newState }
        }
    }
  }

  protected abstract fun reduce(action: MviAction): MviState

  fun sendAction(viewAction: MviAction) {
    viewModelScope.launch {
      actions.emit(viewAction)
    }
  }

  protected fun sendEffect(effect: MviEffect) {
    viewModelScope.launch {
      effectChannel.emit(effect)
    }
  }
}
