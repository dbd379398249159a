package sources

import kotlinx.coroutines.flow.combine

/** The DI graph's set of domain sources as one: their lists joined in order, each domain once. */
object CompositeDomainSources {
    @JvmStatic
    fun of(sources: Set<DomainSources>): DomainSources = DomainSources {
        combine(sources.map { it.observe() }) { lists -> lists.flatMap { it }.distinct() }
    }
}
