package v2

import app.core.HttpClients
import java.io.IOException
import network.RoutingUrlProvider
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import url.UrlBuilder

/**
 * The app's remote settings for the sign-in flow, read once from the backend's
 * api/mobile/settings: {"login": whether sign-in is offered, "domains": the API hosts}.
 *
 * start() reads them in the background. When they arrive the listener gets the sign-in flag; when
 * they can't be read, func gets true (sign-in stays offered). Each registered callback gets the
 * domain list, or its onClose when the settings can't be read; listeners and callbacks given after
 * the answer get it at once. isActive is whether sign-in is offered, false until the answer.
 */
class HostControllerImpl @JvmOverloads constructor(
    private val urls: RoutingUrlProvider,
    private val client: OkHttpClient = HttpClients.createTimeoutBuilder().build(),
) : HostController {
    private var started = false
    private var answered = false

    /** The sign-in flag read; null while unanswered and when the settings can't be read. */
    private var login: Boolean? = null
    private var domains: List<String> = emptyList()
    private var listener: Function1<Any?, Any?>? = null
    private var func: Function1<Any?, Any?>? = null
    private val callbacks = mutableListOf<Pair<Function1<Any?, Any?>, Function0<Any?>>>()

    override fun start() {
        synchronized(this) {
            if (started) return
            started = true
        }
        val request = try {
            Request.Builder().url(UrlBuilder.build(urls.getUrl(), "api/mobile/settings")).build()
        } catch (e: IllegalArgumentException) {
            // No usable base URL: the settings can't be read.
            return settle(null)
        }
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = settle(null)

            override fun onResponse(call: Call, response: Response) =
                settle(response.use { if (it.isSuccessful) it.body?.string() else null })
        })
    }

    private fun settle(body: String?) {
        val settings = try {
            body?.let(::JSONObject)
        } catch (e: JSONException) {
            null
        }
        val waiting = synchronized(this) {
            answered = true
            if (settings != null) {
                login = settings.optBoolean("login", true)
                domains = settings.optJSONArray("domains")?.let { hosts -> List(hosts.length()) { hosts.getString(it) } }.orEmpty()
            }
            callbacks.toList().also { callbacks.clear() }
        }
        tellListeners()
        waiting.forEach { (form, onClose) -> tell(form, onClose) }
    }

    private fun tellListeners() {
        val (flag, onFlag, onFailure) = synchronized(this) { Triple(login, listener, func) }
        if (flag != null) onFlag?.invoke(flag) else onFailure?.invoke(true)
    }

    private fun tell(form: Function1<Any?, Any?>, onClose: Function0<Any?>) {
        val hosts = synchronized(this) { if (login != null) domains else null }
        if (hosts != null) form(hosts) else onClose()
    }

    @Suppress("UNCHECKED_CAST")
    override fun registerCallbacks(form: Function1<*, *>, onClose: Function0<*>) {
        val ready = synchronized(this) {
            if (!answered) callbacks.add(form as Function1<Any?, Any?> to onClose as Function0<Any?>)
            answered
        }
        if (ready) tell(form as Function1<Any?, Any?>, onClose as Function0<Any?>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun setListeners(listener: Function1<*, *>, func: Function1<*, *>) {
        val ready = synchronized(this) {
            this.listener = listener as Function1<Any?, Any?>
            this.func = func as Function1<Any?, Any?>
            answered
        }
        if (ready) tellListeners()
    }

    override fun isActive(): Boolean = synchronized(this) { login ?: answered }
}
