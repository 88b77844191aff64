/*
 * Deletes one history entity inside a transaction and returns the number of rows removed, for
 * FreeWordHistoryDaoImpl.deleteWord to run through Room's coroutine executor.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import app.database.entity.PoiSearchFreeWordHistoryEntity;

import java.util.concurrent.Callable;

public final class DeleteWordTask implements Callable<Integer> {
    public final FreeWordHistoryDaoImpl dao;
    public final PoiSearchFreeWordHistoryEntity word;

    public DeleteWordTask(FreeWordHistoryDaoImpl freeWordHistoryDaoImpl, PoiSearchFreeWordHistoryEntity poiSearchFreeWordHistoryEntity) {
        this.dao = freeWordHistoryDaoImpl;
        this.word = poiSearchFreeWordHistoryEntity;
    }

    @Override
    @NonNull
    public final Integer call() {
        FreeWordHistoryDaoImpl freeWordHistoryDaoImpl = this.dao;
        RoomDatabase roomDatabase = freeWordHistoryDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
            int handle = freeWordHistoryDaoImpl.deleteAdapter.handle(this.word);
            // Marking success before the finally block lets endTransaction commit; if handle
            // throws, this line is skipped and endTransaction rolls the delete back.
            roomDatabase.setTransactionSuccessful();
            return Integer.valueOf(handle);
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
