/*
 * Keeps one token in the UUID table: reading returns the first row's uuid, and saving clears all
 * rows before inserting the new one.
 */
package app.timetable.data

import app.database.dao.UuidDao
import app.database.entity.UuidEntity
import domain.repository.TokenStore

class UuidLocalRepository(
    private val dao: UuidDao
) : TokenStore {

    override suspend fun getToken(): String? = dao.getFirst()?.uuid

    override suspend fun saveToken(token: String) {
        // Clearing first leaves the new token as the only row, so getFirst returns it.
        dao.deleteAll()
        dao.insert(UuidEntity(id = 0, uuid = token))
    }
}
