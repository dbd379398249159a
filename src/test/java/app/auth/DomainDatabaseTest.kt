package app.auth

import androidx.room.Room
import api.domain.ApiDomainEntity
import com.lorderex.auth.core.db.data.MainDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The backend domain list in MainDatabase, as host failover uses it: pick, block, move on. */
@RunWith(RobolectricTestRunner::class)
class DomainDatabaseTest {
    @Test
    fun blockingTheActiveDomainMovesToTheNext() = runBlocking(Dispatchers.IO) {
        val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), MainDatabase::class.java, "main_database").build()
        val dao = db.authDao()
        dao.insertDomains(listOf("a.example", "b.example").map { ApiDomainEntity(domain = it, isActive = false, isBlocked = false, type = 1) })
        assertNull(dao.findActive())

        val first = dao.findFirst()!!
        dao.updateDomain(first.copy(isActive = true))
        assertEquals("a.example", dao.findActive()?.domain)

        dao.updateDomain(first.copy(isActive = false, isBlocked = true))
        assertEquals("b.example", dao.findFirst()?.domain)
        dao.clearDomains()
        assertEquals(emptyList<ApiDomainEntity>(), dao.loadDomains())
        withContext(Dispatchers.IO) { db.close() }
    }
}
