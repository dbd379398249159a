package analytics

import app.events.AnalyticsSink

/** Logs a screen view (the auth flow's route) to the analytics sink. */
class AnalyticsLogScreenUseCase(private val sink: AnalyticsSink) {
    fun execute(screenName: String) = sink.logScreen(screenName)
}

/** Logs, once, whether sign-in is offered. */
class AnalyticsLogOnceLoginAvailableUseCase(private val sink: AnalyticsSink) {
    suspend fun execute(enabled: Boolean) = sink.setLoginEnabled(enabled)
}

/** Logs, once, the first completed sign-in. */
class AnalyticsLogOnceSuccessfulLoginUseCase(private val sink: AnalyticsSink) {
    suspend fun execute() = sink.setLoginCompleted()
}

/** The attribution params (app-instance id, AppsFlyer data) the sink has gathered. */
class GetAttributionParamsUseCase(private val sink: AnalyticsSink) {
    suspend fun execute(): Map<String, String> = sink.getParams()
}
