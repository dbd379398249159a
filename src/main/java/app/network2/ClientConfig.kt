/*
 * Lazily builds and caches the network client's API base URL and User-Agent string. Each getter
 * resolves its own value on demand, so initialize only fills both early.
 */
package app.network2

import android.content.Context
import app.ui.buildUserAgent
import app.ui.decodeBase64
import app.ui.shuffleChars
import config.ApiSettings
import encoding.ByteTransform

/**
 * Provides the API base URL and the User-Agent.
 * Both values are built on first use and then kept.
 */
class ClientConfig(private val context: Context) {

    private var baseUrl: String? = null
    private var userAgent: String? = null

    private fun resolveBaseUrl() {
        // An empty result counts as unset, so it is rebuilt on the next call.
        if (baseUrl.isNullOrEmpty()) {
            // ByteTransform prepare, transform and finish run innermost first, then Base64
            // decoding and character shuffling follow.
            baseUrl = ByteTransform.finish(ByteTransform.transform(ByteTransform.prepare(ApiSettings.API_URL)))
                .decodeBase64()
                .shuffleChars()
        }
    }

    private fun resolveUserAgent() {
        if (userAgent.isNullOrEmpty()) {
            userAgent = context.buildUserAgent("%BASE_USER_AGENT%, analytics_android_%VERSION_CODE%")
        }
    }

    fun getBaseUrl(): String {
        resolveBaseUrl()
        return baseUrl!!
    }

    fun getUserAgent(): String {
        resolveUserAgent()
        return userAgent!!
    }

    fun initialize() {
        resolveUserAgent()
        resolveBaseUrl()
    }
}
