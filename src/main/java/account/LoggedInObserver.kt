/*
 * Forwards the local "onLoggedIn" broadcast sent by AuthFragment to a LoginCallback, for whatever
 * lifecycle owner it is added to. The receiver is registered in onStart and removed in onStop, so
 * callbacks fire only while the owner is started.
 */
package account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import login.LoginCallback

class LoggedInObserver(
    context: Context,
    private val callback: LoginCallback,
) : DefaultLifecycleObserver {

    /**
     * Only the application context is kept, not the context passed in.
     */
    private val appContext = context.applicationContext
    private val broadcastManager = LocalBroadcastManager.getInstance(appContext)

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(
            context: Context,
            intent: Intent,
        ) {
            if (intent.action == "onLoggedIn") {
                callback.onLoggedIn()
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        val intents = IntentFilter().apply {
            addAction("onLoggedIn")
        }
        broadcastManager.registerReceiver(receiver, intents)
    }

    override fun onStop(owner: LifecycleOwner) {
        // This balances the onStart registration; starting again registers the same receiver once
        // more.
        broadcastManager.unregisterReceiver(receiver)
    }
}
