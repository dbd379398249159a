package app.start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import app.auth.AuthTestStack.Companion.until
import app.core.HttpClients
import app.session2.SessionConfig
import app.session3.AccountSessionStore
import app.session3.SessionLifecycle
import app.sessionmodel.AccountType
import app.util.Prefs
import com.wellelia.main.activity.HomeRouterActivity
import contentbackend.ContentBackend
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The app as Android starts it: the content stand-in (auth included) on loopback with the
 * wellelia.backend setting pointing at it, then MainApp built from the manifest, and screens
 * opened from the intents the app itself sends, beginning with the launcher's.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
abstract class AppStart {
    lateinit var backend: ContentBackend
    lateinit var app: Application

    // Robolectric runs every test in one process: the preferences Prefs keeps, AppCompat's night
    // mode and its list of activities (which a change of mode recreates) stay from earlier tests.
    // This test's app starts as a new process would (its own preferences, day mode, no activities),
    // and the earlier state comes back after it.
    private val prefs = Prefs::class.java.getDeclaredField("prefs").apply { isAccessible = true }
    private val nightMode = AppCompatDelegate::class.java.getDeclaredField("sDefaultNightMode").apply { isAccessible = true }
    @Suppress("UNCHECKED_CAST")
    private val activities = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
        .apply { isAccessible = true }.get(null) as MutableSet<Any>
    private val earlier = listOf(prefs.get(null), nightMode.get(null), activities.toList())

    @Before
    fun startApp() {
        backend = ContentBackend.withAllRoutes()
        System.setProperty(HttpClients.BACKEND_PROPERTY, backend.address())
        prefs.set(null, null)
        nightMode.set(null, AppCompatDelegate.MODE_NIGHT_NO)
        activities.clear()
        app = RuntimeEnvironment.getApplication()
        // No Play Store here: its integrity services can't be bound.
        listOf("expressintegrityservice.BIND_EXPRESS_INTEGRITY_SERVICE", "integrityservice.BIND_INTEGRITY_SERVICE")
            .forEach { shadowOf(app).declareActionUnbindable("com.google.android.play.core.$it") }
    }

    @After
    fun stopBackend() {
        System.clearProperty(HttpClients.BACKEND_PROPERTY)
        backend.close()
        prefs.set(null, earlier[0])
        nightMode.set(null, earlier[1])
        activities.clear()
        activities.addAll(earlier[2] as List<Any>)
    }

    fun session(): String = session(backend)

    fun signIn() = signIn(app, backend)

    /** The activity the intent names, created and resumed. */
    @Suppress("UNCHECKED_CAST")
    fun <A : Activity> open(intent: Intent): A =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<A>, intent).setup().get()

    fun launcher(): Activity = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

    /** Runs what is posted to the main thread now. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The activity the screen starts next, once it has started one. */
    fun next(from: Activity): Intent {
        var intent: Intent? = null
        until { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return checkNotNull(intent) { "nothing started from $from" }
    }

    /** The home screen, as the launcher opens it for a signed-in user (the first-launch dialog already seen). */
    fun home(): HomeRouterActivity {
        signIn()
        Prefs.putBoolean("FIRST_LAUNCH_CONDITION", false)
        val launcher = launcher()
        val home: HomeRouterActivity = open(next(launcher))
        // The launcher may send the user home twice (the stored session, then the settings' answer).
        while (shadowOf(launcher).nextStartedActivity != null) continue
        return home
    }

    companion object {
        /** A session the auth stand-in issued: an account registered there, its token. */
        @JvmStatic
        fun session(backend: ContentBackend): String {
            val form = FormBody.Builder().add("email", "ann@example.com").add("password", "secret1").build()
            val request = Request.Builder().url("http://${backend.address()}/api/webview/register").post(form).build()
            val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
            return JSONObject(body).getString("token")
        }

        /** The app's account store, over the platform AccountManager. */
        fun accounts(app: Application) = AccountSessionStore(app, SessionLifecycle(CoroutineScope(Dispatchers.IO)), SessionConfig())

        /** Stores a signed-in account with a session the stand-in issued, as the sign-in flow does. */
        @JvmStatic
        fun signIn(app: Application, backend: ContentBackend) = runBlocking {
            accounts(app).addAccount("ann@example.com", session(backend), AccountType.REUSABLE, emptyMap())
        }
    }
}
