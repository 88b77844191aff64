/*
 * Room implementation of V8ZensanorNtCookieLocalDataBase over a single table, nt_cookie_t. The
 * table holds rows keyed by an integer id with version, domain, path, name, value, expires and
 * secure columns. createOpenHelper installs a RoomOpenHelper delegate for schema version 2. That
 * delegate creates, drops and validates the table and passes create, open and
 * destructive-migration notifications on to registered callbacks. The DAO is built lazily and
 * shared per database instance through cookieDao. clearAllTables empties the table inside a
 * transaction and then checkpoints and compacts the file.
 */
package com.lanretix.naviwalkplus.v8Zensanor.infra.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.database2.CookieDao;
import app.database2.CookieDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class V8ZensanorNtCookieLocalDataBase_Impl extends V8ZensanorNtCookieLocalDataBase {
    /**
     * Null until the first cookieDao call. It is volatile so that the unlocked first read in
     * cookieDao sees a fully built instance that another thread published.
     */
    public volatile CookieDaoImpl _ntCookieDao;

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Refuses to run on the main thread, because the delete, checkpoint and VACUUM below
        // block.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs in a transaction opened through the database. Without
            // setTransactionSuccessful, endTransaction in the finally block would roll it back.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `nt_cookie_t`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint runs after the transaction has ended, so the delete is written
            // into the main file before VACUUM. The cursor is closed at once because only the side
            // effect matters.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while an enclosing
            // transaction is still open.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        // Both the shadow-table map and the view map are empty, and only nt_cookie_t is named, so
        // invalidation observers can track nothing but that table.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "nt_cookie_t");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration databaseConfiguration) {
        // The number 2 is the schema version. The first hash string must equal the identity hash
        // that createAllTables writes into room_master_table; the second is passed alongside it
        // for RoomOpenHelper's own identity check.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Every column except id allows NULL. This DDL must stay in step with the expected
                // columns in onValidateSchema, or opening fails validation.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `nt_cookie_t` (`id` INTEGER NOT NULL, `version` INTEGER, `domain` TEXT, `path` TEXT, `name` TEXT, `value` TEXT, `expires` INTEGER, `secure` INTEGER, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row. Its hash
                // matches the first hash given to RoomOpenHelper.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '272a8eaee63f62135100f52f18bc501b')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Only the table is dropped here; registered callbacks are then told about the
                // destructive migration.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `nt_cookie_t`");
                // The callback loop is skipped when mCallbacks is null. The same guard appears in
                // onCreate and onOpen.
                List list = V8ZensanorNtCookieLocalDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List list = V8ZensanorNtCookieLocalDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // mDatabase is set and the invalidation tracker is initialised before the
                // callbacks run, so onOpen callbacks see a database that is ready to use.
                V8ZensanorNtCookieLocalDataBase_Impl.this.mDatabase = supportSQLiteDatabase;
                V8ZensanorNtCookieLocalDataBase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List list = V8ZensanorNtCookieLocalDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // FTS sync triggers are dropped before migrations run. onPostMigrate is empty, so
                // nothing is restored afterwards.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Builds the expected schema. id is the only NOT NULL column and the only one with
                // primary-key position 1; every other column has position 0. The foreign-key set
                // and the index set are both empty.
                HashMap hashMap = new HashMap(8);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, 1));
                hashMap.put("domain", new TableInfo.Column("domain", "TEXT", false, 0, null, 1));
                hashMap.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                hashMap.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
                hashMap.put("expires", new TableInfo.Column("expires", "INTEGER", false, 0, null, 1));
                hashMap.put("secure", new TableInfo.Column("secure", "INTEGER", false, 0, null, 1));
                TableInfo tableInfo = new TableInfo("nt_cookie_t", hashMap, new HashSet(0), new HashSet(0));
                // Reads the live schema of nt_cookie_t. The table is valid only if it equals the
                // expected TableInfo exactly.
                TableInfo tableInfo2 = TableInfo.read(supportSQLiteDatabase, "nt_cookie_t");
                if (tableInfo.equals(tableInfo2)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // On a mismatch, returns a failed result whose message lists the expected and
                // found schemas. RoomOpenHelper then stops the database from opening.
                return new RoomOpenHelper.ValidationResult(false, "nt_cookie_t(com.lanretix.naviwalkplus.v8Zensanor.infra.database.entity.V8ZensanorNtCookieEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
            }
        }, "272a8eaee63f62135100f52f18bc501b", "6418ff2aedeab45bd5fae48a17d4b81c")).build());
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No auto-migrations are declared, and no auto-migration specs are required either.
        return new ArrayList();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // CookieDao is registered with an empty list, meaning it needs no type converters.
        hashMap.put(CookieDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.lanretix.naviwalkplus.v8Zensanor.infra.database.V8ZensanorNtCookieLocalDataBase
    public final CookieDao cookieDao() {
        CookieDaoImpl cookieDaoImpl;
        // Fast path without a lock. Inside the lock the field is checked again, so threads racing
        // on the first call all end up sharing a single CookieDaoImpl.
        if (this._ntCookieDao != null) {
            return this._ntCookieDao;
        }
        synchronized (this) {
            if (this._ntCookieDao == null) {
                this._ntCookieDao = new CookieDaoImpl(this);
            }
            cookieDaoImpl = this._ntCookieDao;
        }
        return cookieDaoImpl;
    }
}
