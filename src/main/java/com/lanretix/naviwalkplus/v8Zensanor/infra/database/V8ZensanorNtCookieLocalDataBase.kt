/*
 * Room database at schema version 2 with one table for CookieEntity, read and written only through
 * cookieDao.
 */
package com.lanretix.naviwalkplus.v8Zensanor.infra.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database2.CookieDao
import app.entity.CookieEntity

@Database(entities = [CookieEntity::class], version = 2)
abstract class V8ZensanorNtCookieLocalDataBase : RoomDatabase() {
    abstract fun cookieDao(): CookieDao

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
