/*
 * Sends attribution parameters on ioScope with the account's user id, turning each value into a
 * string, so a null value becomes "null".
 */
package app.sync

import app.account.AccountManager
import app.attribution.Attribution
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AttributionReporter(
    private val ioScope: CoroutineScope,
    private val account: AccountManager,
    private val attribution: Attribution
) {
    fun reportParams(params: Map<String, Any?>) {
        ioScope.launch {
            val userId: String = account.userId()
            attribution.getAttribution(userId, params.mapValues { "${it.value}" })
        }
    }
}
