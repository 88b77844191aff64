/*
 * Inserts or replaces one history entity inside a transaction and returns its row id, for
 * FreeWordHistoryDaoImpl.insertWord to run through Room's coroutine executor.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import app.database.entity.PoiSearchFreeWordHistoryEntity;

import java.util.concurrent.Callable;

public final class InsertWordTask implements Callable<Long> {
    public final FreeWordHistoryDaoImpl dao;
    public final PoiSearchFreeWordHistoryEntity word;

    public InsertWordTask(FreeWordHistoryDaoImpl freeWordHistoryDaoImpl, PoiSearchFreeWordHistoryEntity poiSearchFreeWordHistoryEntity) {
        this.dao = freeWordHistoryDaoImpl;
        this.word = poiSearchFreeWordHistoryEntity;
    }

    @Override
    @NonNull
    public final Long call() {
        FreeWordHistoryDaoImpl freeWordHistoryDaoImpl = this.dao;
        RoomDatabase roomDatabase = freeWordHistoryDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
            // The insert adapter's INSERT OR REPLACE replaces any conflicting row, and
            // insertAndReturnId hands back the resulting row id.
            Long insertAndReturnId = freeWordHistoryDaoImpl.insertAdapter.insertAndReturnId(this.word);
            // Without this call, endTransaction would roll the insert back.
            roomDatabase.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
