/*
 * Implements the UUID Room database. Room calls createOpenHelper and createInvalidationTracker
 * while the database is built. The open helper's delegate creates, drops, validates and reports
 * uuid_table at version 2. Its onOpen stores the open database in mDatabase and starts the
 * tracker, after which clearAllTables and uuidDao work against it. The callbacks in mCallbacks
 * hear of create, open and destructive-migration events in list order.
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

import app.database2.UuidDao;
import app.database2.UuidDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database of the old app's UUID, with a single table, uuid_table, at schema version 2. It
 * exposes one lazily created UUID DAO. The old app's schema identity hash is not in this tree: the
 * one below is this file's own, so a database the old app wrote fails Room's identity check.
 */
public final class V8ZensanorUuidLocalDataBase_Impl extends V8ZensanorUuidLocalDataBase {
    /**
     * Holds the DAO once it is created; volatile so that a thread reading it outside the lock in
     * uuidDao sees a fully constructed instance.
     */
    public volatile UuidDaoImpl _uuidDao;

    @Override // androidx.room.RoomDatabase
    public final void clearAllTables() {
        // Room throws here on the main thread unless the builder allowed main-thread queries,
        // since the delete, checkpoint and vacuum below block on disk I/O.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete is committed only if setTransactionSuccessful is reached; if execSQL
            // throws, endTransaction in the finally block rolls it back.
            super.beginTransaction();
            writableDatabase.execSQL("DELETE FROM `uuid_table`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when the delete threw: the transaction is ended first, then a full WAL
            // checkpoint writes the log back into the main file, and its cursor is closed at once
            // because only the side effect is wanted.
            super.endTransaction();
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // is still open on this connection, as when clearAllTables was called from within one.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    /**
     * Room calls this once while the database is built; the tracker is only started later, in
     * onOpen, through internalInitInvalidationTracker.
     */
    @Override // androidx.room.RoomDatabase
    @NonNull
    public final InvalidationTracker createInvalidationTracker() {
        // Only uuid_table is tracked, with no views or shadow tables.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "uuid_table");
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration databaseConfiguration) {
        // The helper takes its file name and context from the configuration; RoomOpenHelper wraps
        // the delegate below at version 2, and the two trailing strings are the identity hashes it
        // compares with the one stored in room_master_table when the file is opened.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(databaseConfiguration.context).name(databaseConfiguration.name).callback(new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `uuid_table` (`_id` INTEGER NOT NULL, `uuid` TEXT, PRIMARY KEY(`_id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // OR REPLACE with the fixed id 42 keeps exactly one row, so on a rebuild the
                // stored hash is overwritten rather than duplicated.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4571f1cc7fdf0e3d118833ee5327b6c1')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Drops the table, so the stored UUID is lost, and then tells every registered
                // callback about the destructive migration.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `uuid_table`");
                // mCallbacks is checked for null here and in onCreate and onOpen, so with no
                // callbacks registered each event is simply dropped.
                List list = V8ZensanorUuidLocalDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onDestructiveMigration(supportSQLiteDatabase);
                    }
                }
            }

            // Runs after createAllTables on a new file and only forwards the event to the
            // callbacks.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List list = V8ZensanorUuidLocalDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onCreate(supportSQLiteDatabase);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The database is stored before the callbacks run, so a callback's onOpen already
                // finds it set on this instance, with the invalidation tracker initialised on this
                // connection.
                V8ZensanorUuidLocalDataBase_Impl.this.mDatabase = supportSQLiteDatabase;
                V8ZensanorUuidLocalDataBase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List list = V8ZensanorUuidLocalDataBase_Impl.this.mCallbacks;
                if (list != null) {
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            // Nothing is restored after migrations: this schema has no FTS tables or views.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes FTS sync triggers before migrations run; this schema declares no FTS
                // table.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            // The live table is read back with TableInfo.read and compared with the expected
            // description, and any difference fails validation.
            @Override // androidx.room.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Expected schema: _id is a non-null INTEGER primary key, uuid a nullable TEXT.
                HashMap hashMap = new HashMap(2);
                // For _id, notNull is true and the primary-key position is 1. For uuid, notNull is
                // false and the position is 0, meaning it is not part of the key.
                hashMap.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, 1));
                hashMap.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, 1));
                // The two empty sets mean no foreign keys and no indices are expected, so a table
                // read back with either would not compare equal.
                TableInfo tableInfo = new TableInfo("uuid_table", hashMap, new HashSet(0), new HashSet(0));
                TableInfo tableInfo2 = TableInfo.read(supportSQLiteDatabase, "uuid_table");
                if (tableInfo.equals(tableInfo2)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                // The failure message names the table and its entity class, then prints the
                // expected and the found description one after the other.
                return new RoomOpenHelper.ValidationResult(false, "uuid_table(app.entity.UuidEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + tableInfo2);
            }
        }, "4571f1cc7fdf0e3d118833ee5327b6c1", "4571f1cc7fdf0e3d118833ee5327b6c1")).build());
    }

    /**
     * This class supplies no auto-migrations, so Room gets an empty list and, below, an empty set
     * of required specs.
     */
    @Override // androidx.room.RoomDatabase
    @NonNull
    public final List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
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
        // UuidDao requires no type converters.
        hashMap.put(UuidDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // com.lanretix.naviwalkplus.v8Zensanor.infra.database.V8ZensanorUuidLocalDataBase
    public final UuidDao uuidDao() {
        UuidDaoImpl uuidDaoImpl;
        // Fast path without locking once the volatile field is set. Inside the lock the field is
        // checked again, so at most one UuidDaoImpl is ever created.
        if (this._uuidDao != null) {
            return this._uuidDao;
        }
        synchronized (this) {
            if (this._uuidDao == null) {
                this._uuidDao = new UuidDaoImpl(this);
            }
            // Read inside the lock, so the value returned is the one stored by this call or by
            // whichever call created it first.
            uuidDaoImpl = this._uuidDao;
        }
        return uuidDaoImpl;
    }
}
