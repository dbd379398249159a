/*
 * Collects analytics events and identifiers, and passes two identifiers to login and register
 * requests. start() initializes Firebase and resolves the Firebase app instance ID, either from a
 * preferences cache or from Firebase. It then starts the AppsFlyer helper with this tracker. The
 * appInstanceId field is shared by the fetch callback and getParams. One-time A/B events are
 * guarded by persistent flags in the same preferences file.
 */
package app.analytics

import android.content.Context
import android.os.Bundle
import androidx.core.content.edit
import app.core.AppsFlyerHelper
import app.events.AnalyticsSink
import app.network2.AuthApi
import request.RequestType
import app.ui.parseQuery
import app.util.AppUtils
import app.util.Logger
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AnalyticsTracker(
    private val context: Context,
    private val networkClient: AuthApi
) : AnalyticsSink {

    private var initialized = false
    private val analytics by lazy { FirebaseAnalytics.getInstance(context) }
    private val prefs by lazy { context.getSharedPreferences("analytics_prefs", Context.MODE_PRIVATE) }
    /**
     * "0" means the ID is not known yet. After a fetch it holds the real ID, "null" when Firebase
     * returned no value, or "-1" when the request failed.
     */
    private var appInstanceId: String = "0"

    companion object

    private fun fetchAppInstanceId() {
        // Check cache first
        appInstanceId = prefs.getString("firebase_app_instance_id", "0") ?: "0"

        if (appInstanceId != "0") {
            initialized = true
            sendAppInstanceId(appInstanceId)
            return
        }

        // The listener runs later, so the field can still read "0" when getParams is called right
        // after start.
        analytics.appInstanceId.addOnCompleteListener {
            if (it.isSuccessful) {
                val result = it.result
                if (result != null) {
                    appInstanceId = result
                    // Cache it
                    prefs.edit {
                        putString("firebase_app_instance_id", appInstanceId)
                    }
                    sendAppInstanceId(appInstanceId)
                } else {
                    appInstanceId = "null"
                }
            } else {
                appInstanceId = "-1"
            }
            initialized = true
        }
    }

    private fun sendAppInstanceId(id: String) {
        val event = mapOf("app_instance_id" to id)
        networkClient.addParams(RequestType.LOGIN, event)
        networkClient.addParams(RequestType.REGISTER, event)
    }

    // Logs an event at most once, guarded by a preference flag
    private suspend fun logEventOnce(eventName: String, bundle: Bundle?) {
        // The flag key is built from the event name, so ab_test_login_enabled becomes
        // logged_ab_test_login_enabled. Once set, the flag survives restarts, so setLoginEnabled
        // reports only the first value ever passed.
        withContext(Dispatchers.IO) {
            val key = "logged_$eventName"
            if (!prefs.getBoolean(key, false)) {
                Logger.logInfo("[Firebase Analytics] logEventOnce: $eventName $bundle")
                analytics.logEvent(eventName, bundle)
                prefs.edit {
                    putBoolean(key, true)
                }
            }
        }
    }

    override suspend fun setLoginEnabled(enabled: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("loginEnabled", enabled)
        logEventOnce("ab_test_login_enabled", bundle)
    }

    override fun logScreen(screenName: String) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenName)

            // Each optional field is wrapped separately, so one failure is logged without dropping
            // the screen event.
            runCatching { AppUtils.getLanguageCode()?.let { putString("lang", it) } }
                .onFailure { Logger.logException(it) }
            putString("app_ver", "2.4.1")
            
            // Add AppsFlyer ID if available
            runCatching { 
                val afId = AppsFlyerHelper.getUid(null)
                afId?.let { putString("af_id", it) }
            }.onFailure { Logger.logException(it) }
        }
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle)
        println("[ANALYTICS] logScreen: $bundle")
    }

    override suspend fun getParams(): Map<String, String> {
        // Missing AppsFlyer data is parsed as an empty string. On a shared key the right-hand map
        // wins: extras {a=1, app_instance_id=x} with ID abc give {a=1, app_instance_id=abc}.
        val data = AppsFlyerHelper.getExtraData()
        val afExtras: Map<String, String> = parseQuery(data ?: "")

        val localParams = buildMap {
            if (appInstanceId != "0") put("app_instance_id", appInstanceId)
        }

        return afExtras + localParams
    }

    override fun start() {
        // Firebase must be initialized before fetchAppInstanceId first touches the lazy analytics
        // instance.
        FirebaseApp.initializeApp(context)
        fetchAppInstanceId()
        AppsFlyerHelper.init(context, this)
    }

    override suspend fun setLoginCompleted() {
        logEventOnce("ab_test_login_completed", null)
    }

    override fun setAppsFlyerId(param: String) {
        val map = parseQuery(param)
        val afId = map["appsflyer_id"]
        if (afId != null) {
            networkClient.addParams(RequestType.LOGIN, mapOf("appsflyer_id" to afId))
            networkClient.addParams(RequestType.REGISTER, mapOf("appsflyer_id" to afId))
        }
    }
}
