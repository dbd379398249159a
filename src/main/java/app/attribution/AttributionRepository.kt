package app.attribution

import app.result.LoginSource

/** Sends the install's attribution params for a user to the auth backend (AttributionRepositoryImpl). */
interface AttributionRepository {
    suspend fun getAttribution(attributionId: String, params: Map<String, String>): LoginSource
}

/** AttributionReporter's name for the same repository. */
typealias Attribution = AttributionRepository
