package app.usecase

/** The factories' names for the analytics use cases (app.factory.UseCaseFactory's 1..4). */
typealias UseCase1 = analytics.GetAttributionParamsUseCase
typealias UseCase2 = analytics.AnalyticsLogScreenUseCase
typealias UseCase3 = analytics.AnalyticsLogOnceLoginAvailableUseCase
typealias UseCase4 = analytics.AnalyticsLogOnceSuccessfulLoginUseCase
