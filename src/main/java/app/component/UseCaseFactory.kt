package app.component

import app.domain.RepositoryUseCase
import app.storage.StorageRepository

/**
 * Factory for creating use case instances.
 */
object UseCaseFactory {
    
    /**
     * Creates a [RepositoryUseCase] with the given repository.
     * @param repository Storage repository implementation
     * @return RepositoryUseCase instance
     */
    fun createUseCase(repository: StorageRepository): RepositoryUseCase {
        // Every call returns a new use case wrapping the repository passed in.
        return RepositoryUseCase(repository)
    }
}
