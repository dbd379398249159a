package app.factory

import android.content.Context
import app.analytics.AnalyticsTracker
import app.network2.AuthApi
import app.repository.Repository

object RepositoryFactory {

    /**
     * Creates and returns an instance of AnalyticsTracker.
     *
     * @param context The context.
     * @param client The AuthApi client.
     * @return A new instance of AnalyticsTracker.
     */
    fun createRepository(context: Context, client: AuthApi): Repository {
        // Each call builds a new AnalyticsTracker; callers needing one shared instance must keep
        // it themselves.
        return AnalyticsTracker(context, client)
    }
}
