/*
 * Tests AttributionRepositoryImpl and HostSyncRepository against the stack's server and a host
 * table kept in a database from DatabaseModule. hostSync builds a HostSyncRepository whose domain
 * source is a flow of the given strings, so each test chooses which hosts exist and in what order.
 * The first test reports the tracker's params for a signed-in account, then checks what the server
 * received, which host became active and how answers map to LoginSource. The second test makes the
 * first host fail, then checks that host is blocked and the next one is used.
 */
package app.auth

import apicall.ApiResponse
import app.attribution.AttributionRepositoryImpl
import app.database.DatabaseModule
import app.error.ServerError
import app.factory.RepositoryFactory
import app.hosts.HostSyncRepository
import app.network.NetworkModule
import app.result.LoginSource
import app.sessionmodel.AccountType
import app.sync.AttributionReporter
import app.util.Prefs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The attribution report over the stored API host list (HostSyncRepository), against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
class AttributionReportTest {
    private val stack = AuthTestStack()
    private val db = DatabaseModule.provideDatabase(stack.app)
    private val hosts = DatabaseModule.provideRepository(DatabaseModule.provideDao(db))

    @After
    fun tearDown() {
        db.close()
        stack.close()
    }

    private fun hostSync(vararg domains: String) =
        HostSyncRepository({ flowOf(domains.toList()) }, hosts, NetworkModule.provideConfig(stack.app))

    @Test
    fun reportSendsTheUsersParamsAndTheAnswerMapsToTheResult() = runBlocking {
        // One domain is a full URL with a path and the other a bare host; the check below shows
        // the active domain is the first entry, stored exactly as given.
        val attribution = AttributionRepositoryImpl(stack.api, hostSync("https://api-1.invalid/v1", "api-2.invalid"))
        // The account's uid extra is what the report sends as token.
        stack.account.addAccount("ann@example.com", "session", AccountType.REUSABLE, mapOf("uid" to "u-42"))
        // The params as AuthViewModel takes them from the analytics sink: AppsFlyer's stored conversion data.
        val tracker = RepositoryFactory.createRepository(stack.app, stack.api)
        tracker.start()
        // getParams yields this stored string's three pairs. The server records them with the
        // token added, four entries in all.
        Prefs.putString("APPSFLYER_EXTRA", "media_source=ads&appsflyer_id=af-1&app_source=analytics")
        val io = CoroutineScope(Dispatchers.IO)
        AttributionReporter(io, stack.account, attribution).reportParams(tracker.getParams())
        // reportParams returns before the report is sent, so the test joins every child of the IO
        // scope before reading the server.
        io.coroutineContext.job.children.forEach { it.join() }

        val sent = mapOf("media_source" to "ads", "appsflyer_id" to "af-1", "app_source" to "analytics", "token" to "u-42")
        assertEquals(listOf(sent), stack.server.attributions())
        assertEquals("https://api-1.invalid/v1", hosts.findActive()?.domain)
        assertEquals(LoginSource.Success(Unit), attribution.getAttribution("u-42", emptyMap()))
        // An empty uid is answered with server code 1 and its message, and that answer maps to a
        // Failure.
        assertEquals(LoginSource.Failure(ServerError.ServerMessage(1, "No token")), attribution.getAttribution("", emptyMap()))
    }

    @Test
    fun anUnclassifiedErrorBlocksTheActiveHostAndRetriesTheNext() = runBlocking {
        val called = mutableListOf<String>()
        val sync = hostSync("a.invalid", "b.invalid", "c.invalid")
        // a.invalid answers 502, which is not a classified error, so the flow blocks it and calls
        // b.invalid. b.invalid's 401 is returned as it is, and c.invalid is never called.
        val answer = sync.syncFlow { host -> called += host; ApiResponse(if (host == "a.invalid") 502 else 401) }.first()

        assertEquals(listOf("a.invalid", "b.invalid"), called)
        assertEquals(401, answer.httpCode)
        assertEquals(listOf("a.invalid"), hosts.loadDomains().filter { it.isBlocked }.map { it.domain })
        // With a.invalid blocked, the next sync goes to b.invalid first; ApiResponse(200, it)
        // sends the host back as the data.
        assertEquals("b.invalid", sync.syncFlow { ApiResponse(200, it) }.first().data)
    }
}
