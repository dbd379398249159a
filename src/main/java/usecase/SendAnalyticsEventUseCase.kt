package usecase

import analytics.AnalyticsScreen
import app.events.AnalyticsSink

/** Reports that a screen was opened. */
class SendAnalyticsEventUseCase(private val sink: AnalyticsSink) {
    operator fun invoke(screen: AnalyticsScreen) = sink.logScreen(screen.path)
}
