package sources

import kotlinx.coroutines.flow.Flow

/** The backend's API domain list, as full URLs or bare host names, in priority order. */
fun interface DomainSources {
    fun observe(): Flow<List<String>>
}
