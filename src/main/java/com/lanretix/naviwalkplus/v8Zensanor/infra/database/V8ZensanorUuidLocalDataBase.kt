/*
 * Room database at schema version 2 with one table for UuidEntity, read and written only through
 * uuidDao.
 */
package com.lanretix.naviwalkplus.v8Zensanor.infra.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database2.UuidDao
import app.entity.UuidEntity

@Database(entities = [UuidEntity::class], version = 2)
abstract class V8ZensanorUuidLocalDataBase : RoomDatabase() {
    abstract fun uuidDao(): UuidDao

    companion object {
        /**
         * Static field for Java builders; version 1 data is kept as is, since migrate issues no
         * SQL.
         */
        @JvmField
        val migration1To2 = object : Migration(1, 2) {
            override fun migrate(db: SupportSQLiteDatabase) {
                // Nothing to migrate
            }
        }
    }
}
