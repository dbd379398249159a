package app.hosts

import android.net.Uri
import api.domain.ApiDomainEntity
import app.error.ServerError
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import apicall.ApiResponse
import apicall.errorKind
import app.network2.ClientConfig
import sources.DomainSources
import sources.HostSyncSource
import app.repository.AuthRepository

/**
 * Implementation of [HostSyncSource].
 *
 * Keeps the stored API domain list in sync with [domains], resolves the active
 * host from it and falls back to the host of [ClientConfig.baseUrl].
 */
class HostSyncRepository(
    private val domains: DomainSources,
    private val db: AuthRepository,
    private val config: ClientConfig,
) : HostSyncSource {

    // ── domain resolution ─────────────────────────────────────────────────────

    /**
     * Extracts the bare hostname from [raw].
     * Handles full URLs, protocol-relative URLs and bare hostnames.
     * Falls back to [currentDomain] on failure.
     */
    private fun extractHost(raw: String): String {
        if (raw.isEmpty()) return currentDomain()
        return try {
            val parsed = Uri.parse(raw)
            // For "example.com/v1?x=1" there is no scheme, so host is null and the manual path
            // yields "example.com". A host without a dot, such as "localhost", falls back.
            parsed.host
                ?: run {
                    // No scheme — Uri can't detect the host. Strip any path/query manually.
                    val candidate = raw
                        .substringAfter("//")
                        .substringBefore("?")
                        .substringBefore("/")

                    // Only accept as a valid hostname if it looks like one:
                    // must contain a dot and must not start or end with one.
                    candidate.takeIf { it.contains(".") && !it.startsWith(".") && !it.endsWith(".") }
                }
                ?: currentDomain()
        } catch (e: Exception) {
            currentDomain()
        }
    }

    /**
     * Gives "" when baseUrl has no host.
     */
    private fun currentDomain(): String = Uri.parse(config.getBaseUrl()).host ?: ""

    // ── sync / probe ──────────────────────────────────────────────────────────

    /**
     * Loads the backend domain list and resolves the active host from it.
     */
    private suspend fun syncHosts(): String {
        val synced = domains.observe().first()
        return storeHosts(synced.isNotEmpty(), synced)
    }

    /**
     * Persists [hosts] as the stored domain list and returns the active host.
     *
     * When [hasHosts] is false the stored list is left as is and [currentDomain] is returned.
     */
    private suspend fun storeHosts(hasHosts: Boolean, hosts: List<String>): String {
        val stored = db.loadDomains()

        // An empty synced list leaves storage untouched.
        if (!hasHosts) return currentDomain()

        // Replace the cached domain list only when it differs from the synced one.
        val differs = stored.size != hosts.size ||
            hosts.indices.any { stored[it].domain != hosts[it] }

        // stored[it] is only read when the sizes already match, because || stops at the size
        // check.
        if (differs) {
            db.clearDomains()
            val updated = hosts.map { host ->
                val prev = stored.find { it.domain == host }
                // A host already stored keeps its active, blocked and priority values; a new host
                // starts inactive, unblocked, with priority 1. The id is reset to 0 because the
                // old rows were just cleared.
                prev?.copy(id = 0) ?: ApiDomainEntity(domain = host, isActive = false, isBlocked = false, type = 1)
            }
            db.insertDomains(updated)
        }

        return resolveStoredDomain()?.domain?.let { extractHost(it) } ?: currentDomain()
    }

    /**
     * Finds the currently-active domain entry from storage.
     * Falls back to promoting the first entry if none is active.
     */
    private suspend fun resolveStoredDomain(): ApiDomainEntity? {
        db.findActive()?.let { return it }

        // The promoted entry is written back so later findActive calls return it.
        return db.findFirst()?.copy(isActive = true)?.also {
            db.updateDomain(it)
        }
    }

    /**
     * Blocks the current host, then fetches the next one.
     * Returns (success, nextDomainHost).
     */
    private suspend fun probeHost(): Pair<Boolean, String> {
        val current = resolveStoredDomain()
            ?: return Pair(false, currentDomain())

        // Clearing active means findActive no longer returns this entry, so the next lookup picks
        // another one.
        db.updateDomain(
            current.copy(isActive = false, isBlocked = true),
        )

        val next = resolveStoredDomain()
        return if (next != null) {
            Pair(true, extractHost(next.domain))
        } else {
            Pair(false, currentDomain())
        }
    }

    // ── network call with host fallback ──────────────────────────────────────

    /**
     * Executes [execute] against the active host and emits a single response.
     *
     * If the response is not final and its error kind is unknown, the current host
     * is blocked via [probeHost] and the call is repeated against the next host.
     */
    override fun syncFlow(execute: suspend (String) -> ApiResponse): Flow<ApiResponse> = callbackFlow {
        var emitted = false

        // Only the first response is sent. close() ends the flow, so awaitClose returns at once.
        fun ProducerScope<ApiResponse>.emitOnce(response: ApiResponse) {
            if (!emitted) {
                trySend(response)
                emitted = true
                close()
            }
        }

        suspend fun ProducerScope<ApiResponse>.emitSync() {
            val domain = syncHosts()
            val first = execute(domain)
            if (first.isFinal || first.errorKind() != ServerError.ErrorKind.UNKNOWN) {
                emitOnce(first)
                return
            }

            // Retry against the next host when failover succeeded and nothing was sent yet.
            val (ready, _) = probeHost()
            // The retry calls syncHosts again, so it re-reads the domain list. It repeats until a
            // final or classified response arrives or no next host exists.
            if (ready && !emitted) {
                emitSync()
                return
            }

            emitOnce(first)
        }

        emitSync()

        // callbackFlow fails if its block returns without awaitClose.
        awaitClose {}
    }
}
