/*
 * Builds the Room database and provides its auth DAO and a repository over that DAO. Callers chain
 * the providers in order: database first, then DAO, then repository.
 */
package app.database

import android.app.Application
import androidx.room.Room
import dao.AuthDao
import app.repository.AuthRepository
import app.repository.AuthRepositoryImpl
import com.lorderex.auth.core.db.data.MainDatabase

object DatabaseModule {

    fun provideDatabase(app: Application): MainDatabase {
        // Each call builds a new database instance on the file main_database.
        return Room.databaseBuilder(
            app,
            MainDatabase::class.java,
            "main_database"
        ).build()
    }

    fun provideDao(database: MainDatabase): AuthDao {
        return database.authDao()
    }

    fun provideRepository(dao: AuthDao): AuthRepository {
        return AuthRepositoryImpl(dao)
    }
}
