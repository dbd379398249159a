/*
 * Room-backed store of API domains. The interface lists the reads and writes, and the
 * implementation wraps each DAO call in withContext(Dispatchers.IO), so a caller on the main
 * thread suspends while the query runs on the IO pool.
 */
package app.repository

import api.domain.ApiDomainEntity
import dao.AuthDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The stored API domain list that host failover reads and marks (MainDatabase through AuthDao). */
interface AuthRepository {
    suspend fun loadDomains(): List<ApiDomainEntity>

    suspend fun insertDomains(domains: List<ApiDomainEntity>)

    suspend fun updateDomain(domain: ApiDomainEntity)

    suspend fun clearDomains()

    /**
     * Null means no matching row, so callers must handle an empty table.
     */
    suspend fun findActive(): ApiDomainEntity?

    suspend fun findFirst(): ApiDomainEntity?
}

/** Runs AuthDao's blocking Room calls on the IO dispatcher. */
class AuthRepositoryImpl(private val dao: AuthDao) : AuthRepository {
    /**
     * withContext returns the DAO result and rethrows any exception the DAO call throws.
     */
    override suspend fun loadDomains() = withContext(Dispatchers.IO) { dao.loadDomains() }

    override suspend fun insertDomains(domains: List<ApiDomainEntity>) = withContext(Dispatchers.IO) { dao.insertDomains(domains) }

    override suspend fun updateDomain(domain: ApiDomainEntity) = withContext(Dispatchers.IO) { dao.updateDomain(domain) }

    override suspend fun clearDomains() = withContext(Dispatchers.IO) { dao.clearDomains() }

    override suspend fun findActive() = withContext(Dispatchers.IO) { dao.findActive() }

    override suspend fun findFirst() = withContext(Dispatchers.IO) { dao.findFirst() }
}
