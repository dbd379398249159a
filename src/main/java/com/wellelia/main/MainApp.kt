package com.wellelia.main

import analytics.Analytics
import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import app.core2.InjectedApplication
import app.core.HttpClients
import app.core.PeakTracker
import javax.inject.Inject
import app.util.Prefs
import util.StartupTasks
import app.util.Logger
import app.util.TopicSubscriptions

class MainApp : InjectedApplication() {

    @Inject
    lateinit var analytics: Analytics

    @Suppress("EmptyFunctionBlock")
    private fun init() {
        // Add any additional init code here
    }

    override fun onCreate() {
        super.onCreate()

        // Set first: reading the lateinit appContext before this assignment throws, so every
        // startup step below may rely on it.
        appContext = applicationContext
        init()
        analytics.start()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Picasso takes a singleton only once, before its first use, so this runs at startup;
        // image loads then share the HttpClients OkHttp client.
        val downloader = OkHttp3Downloader(HttpClients.createTimeoutBuilder().build())
        try {
            Picasso.setSingletonInstance(Picasso.Builder(this).downloader(downloader).build())
        } catch (e: IllegalStateException) {
            // Set by an earlier start in this process (Robolectric, the host here, creates the
            // application for each test in one process); that one stays.
            Logger.logException(e)
        }

        // Defaults are written before applyNightMode reads the NIGHT_MODE preference.
        Prefs.setDefaults()
        PeakTracker.getInstance()

        StartupTasks.run()
        applyNightMode()

        TopicSubscriptions.subscribeDefaultTopics()
    }

    companion object {
        @Volatile
        lateinit var appContext: Context

        val isNightMode: Boolean
            get() = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES

        /**
         * Maps NIGHT_MODE (false when unset) to a forced mode; isNightMode is true only after
         * MODE_NIGHT_YES is set here.
         */
        fun applyNightMode() {
            AppCompatDelegate.setDefaultNightMode(
                if (Prefs.getBoolean("NIGHT_MODE", false)) {
                    AppCompatDelegate.MODE_NIGHT_YES
                } else {
                    AppCompatDelegate.MODE_NIGHT_NO
                }
            )
        }

        /** The theme's accent colour (colorAccent), as the date pickers are tinted with it. */
        val accentColor: Int
            get() {
                val value = android.util.TypedValue()
                appContext.theme.resolveAttribute(androidx.appcompat.R.attr.colorAccent, value, true)
                return value.data
            }
    }
}
