package app.ui.extensions

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Collects on the main dispatcher while the activity is at least STARTED.
fun <T> ComponentActivity.collectWhenStarted(
    flow: Flow<T>,
    collect: suspend (T) -> Unit,
): Job = lifecycleScope.launch {
    // Collection is cancelled when the lifecycle drops below STARTED and starts again from scratch
    // each time it returns.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        withContext(Dispatchers.Main.immediate) {
            flow.collect { collect(it) }
        }
    }
}

// Launched in the view lifecycle scope; collection repeats while the fragment is at least STARTED.
fun <T> Fragment.collectInViewLifecycle(
    flow: Flow<T>,
    collect: suspend (T) -> Unit,
): Job = viewLifecycleOwner.lifecycleScope.launch {
    // Uses the view lifecycle, so collection also ends when the view is destroyed; calling this
    // before the view exists throws.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        withContext(Dispatchers.Main.immediate) {
            flow.collect { collect(it) }
        }
    }
}
