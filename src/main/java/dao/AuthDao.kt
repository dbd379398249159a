package dao

import api.domain.ApiDomainEntity

/**
 * The backend domain list in MainDatabase (table jdsklhjshwe): what host failover reads and
 * marks. Implemented by AuthDao_Impl (Room's generated form, kept by hand: the build runs no
 * annotation processor). Blocking calls: run them off the main thread.
 */
interface AuthDao {
    /** Every stored domain, in the order stored. */
    fun loadDomains(): List<ApiDomainEntity>

    fun insertDomains(domains: List<ApiDomainEntity>)

    fun updateDomain(domain: ApiDomainEntity)

    fun clearDomains()

    /** The domain in use, if one is marked active. */
    fun findActive(): ApiDomainEntity?

    /** The first stored domain that is not blocked. */
    fun findFirst(): ApiDomainEntity?
}
