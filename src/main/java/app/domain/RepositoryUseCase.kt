/*
 * Wraps the repository's execute as a single suspending use case.
 */
package app.domain

import app.data.Repository

class RepositoryUseCase(private val repository: Repository) {
    suspend fun execute() {
        repository.execute()
    }
}
