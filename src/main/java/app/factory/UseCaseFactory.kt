/*
 * Builds each of the four use cases from a caller-supplied Repository; the object holds no state,
 * so every call constructs a new use case.
 */
package app.factory

import app.repository.Repository
import app.usecase.UseCase1
import app.usecase.UseCase2
import app.usecase.UseCase3
import app.usecase.UseCase4

object UseCaseFactory {
    fun createUseCase1(repository: Repository) = UseCase1(repository)
    fun createUseCase2(repository: Repository) = UseCase2(repository)
    fun createUseCase3(repository: Repository) = UseCase3(repository)
    fun createUseCase4(repository: Repository) = UseCase4(repository)
}
