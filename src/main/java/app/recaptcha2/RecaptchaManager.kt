/*
 * Wraps the reCAPTCHA Android client behind Recaptcha2, creating the client on the first execute
 * call and turning each action request into a token delivered through suspend callbacks. The first
 * call starts initialization and passes its request along as a pending task. Later calls poll the
 * shared state every 500 ms while it is LOADING. Failed initialization is retried after a 2 s wait
 * until the retry limit, then the state becomes CANCELED and the next execute restarts it.
 */
package app.recaptcha2

import android.app.Application
import android.content.Context
import logging.ErrorReporter
import app.recaptcha.ClientState
import app.recaptcha.ErrorSource
import app.recaptcha.Recaptcha2
import app.recaptcha.RecaptchaAction2
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

public class RecaptchaManager constructor(
    private val context: Context,
    private val ioScope: CoroutineScope,
): Recaptcha2 {

    /**
     * Set only when initialization succeeds; execute checks it for null to decide whether to start
     * initialization.
     */
    @Volatile private var client: RecaptchaClient? = null
    @Volatile private var state: ClientState = ClientState.LOADING
    /**
     * Lets only the first execute call made while the client is null launch initialization;
     * concurrent callers fall through to polling the LOADING state.
     */
    private val initStarted = AtomicBoolean(false)
    private var retryCount = 0
    private val timeoutMillis = 2000L
    /**
     * Since retryCount starts at 0 and the check is maxRetries > retryCount, failures at counts 0
     * through 3 retry, giving up to five attempts before CANCELED.
     */
    private val maxRetries: Int = 4

    /**
     * Holds a request that arrived before the client existed, so it can be replayed or failed once
     * initialization finishes.
     */
    private data class ExecuteTask(
        val type: RecaptchaAction2,
        val onSuccess: suspend (String) -> Unit,
        val onFailure: suspend (ErrorSource) -> Unit,
    )

    private fun initializeClient(task: ExecuteTask?) {
        ioScope.launch {
            Recaptcha
                .getClient(context as Application, "YOUR_RECAPTCHA_SITE_KEY")
                .onSuccess { newClient ->
                    retryCount = 0
                    client = newClient
                    state = ClientState.READY
                    // The pending request re-enters execute and reaches the READY branch because
                    // state was set on the line above.
                    task?.apply { execute(type, onSuccess, onFailure) }
                    ErrorReporter.log("initializeRecaptchaClient onSuccess")
                }
                .onFailure { recaptchaException ->
                    if (maxRetries > retryCount) {
                        delay(timeoutMillis)
                        retryCount++
                        initializeClient(task)
                        ErrorReporter.log("initializeRecaptchaClient onFailure with retry: ${recaptchaException.message}")
                    } else {
                        state = ClientState.CANCELED
                        ErrorReporter.log("initializeRecaptchaClient onFailure canceled: ${recaptchaException.message}")
                        task?.apply { onFailure(ErrorSource.CLIENT) }
                    }
                }
        }
    }

    public override fun execute(
        type: RecaptchaAction2,
        onSuccess: suspend (String) -> Unit,
        onFailure: suspend (ErrorSource) -> Unit,
    ) {
        // Returns without launching anything; initializeClient runs the pending task instead.
        if (client == null && initStarted.compareAndSet(false, true)) return initializeClient(ExecuteTask(type, onSuccess, onFailure))
        ioScope.launch {
            val recaptchaResult = when(state) {
                ClientState.READY -> {
                    val recaptchaActionType = when(type) {
                        RecaptchaAction2.LOGIN -> RecaptchaAction.LOGIN
                        RecaptchaAction2.SIGNUP -> RecaptchaAction.SIGNUP
                        RecaptchaAction2.PASSWORD_RESET -> RecaptchaAction.custom("PASSWORD_RESET")
                    }
                    // A null client here ends the coroutine without calling either callback.
                    client?.execute(recaptchaActionType) ?: return@launch
                }
                ClientState.LOADING -> {
                    // Client is still initializing; try again shortly.
                    delay(500)
                    // Re-entering execute skips initialization because initStarted is already
                    // true.
                    execute(type, onSuccess, onFailure)
                    return@launch
                }
                ClientState.CANCELED -> {
                    // Initialization gave up earlier; start it over with this request pending.
                    retryCount = 0
                    state = ClientState.LOADING
                    initializeClient(ExecuteTask(type, onSuccess, onFailure))
                    return@launch
                }
            }
            recaptchaResult.onSuccess { token ->
                ioScope.launch { onSuccess(token) }
                ErrorReporter.log("initializeRecaptchaToken onSuccess")
            }
            recaptchaResult.onFailure { exception ->
                onFailure(ErrorSource.TOKEN)
                ErrorReporter.log("initializeRecaptchaToken onFailure")
            }
        }
    }
}
