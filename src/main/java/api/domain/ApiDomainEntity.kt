/*
 * Immutable record of one domain with active and blocked flags and an integer type.
 */
package api.domain

public data class ApiDomainEntity(
    public val id: Int = 0,
    public val domain: String,
    public val isActive: Boolean,
    public val isBlocked: Boolean,
    public val type: Int
) {
    /**
     * Prints id, domain, both flags and type, with the flags labelled active and blocked.
     */
    override fun toString(): String {
        return "ApiDomainDbEntity(id=$id, domain=$domain, active=$isActive, blocked=$isBlocked, type=$type)"
    }
}
