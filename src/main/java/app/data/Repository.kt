package app.data

/** The signed-in user's stored data; execute() wipes it (AuthViewModel's clearUserData). */
interface Repository {
    suspend fun execute()
}
