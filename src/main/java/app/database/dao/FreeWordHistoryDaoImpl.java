/*
 * Implements the history DAO by passing each call to CoroutinesRoom.execute with a Callable that
 * captures this object. The adapters and statements built in the constructor are the shared state
 * those callables reach through this object's public fields. Writes pass true for the transaction
 * flag, while getAllWords passes false and a cancellation signal. The insert adapter maps an
 * entity to two columns, word and updateTime, storing the time as a string from the converter.
 */
package app.database.dao;

import java.util.List;
import kotlin.coroutines.Continuation;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.entity.PoiSearchFreeWordHistoryEntity;

import converters.LocalDateTimeConverters;

public final class FreeWordHistoryDaoImpl implements FreeWordHistoryDao {
    /**
     * Shared converter instance; bind only null-checks it and then calls the static conversion
     * method.
     */
    public final LocalDateTimeConverters converter = LocalDateTimeConverters.INSTANCE;
    public final RoomDatabase database;
    /**
     * Anonymous adapter whose bind reads the enclosing instance's converter field before it
     * converts updateTime.
     */
    public final EntityInsertionAdapter insertAdapter;
    public final DeleteWordAdapter deleteAdapter;
    public final DeleteOldWordsStatement deleteOldAdapter;
    public final DeleteAllWordsStatement deleteAllAdapter;

    public FreeWordHistoryDaoImpl(@NonNull RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public final void bind(@NonNull SupportSQLiteStatement supportSQLiteStatement, @NonNull Object entity) {
                PoiSearchFreeWordHistoryEntity historyEntity = (PoiSearchFreeWordHistoryEntity) entity;
                String word = historyEntity.getWord();
                // A null word becomes SQL NULL in column 1, and the converted time follows the
                // same rule in column 2.
                if (word == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, word);
                }
                // getClass here only forces a null check on converter, because the conversion
                // itself is static.
                FreeWordHistoryDaoImpl.this.converter.getClass();
                String localDateTimeToString = LocalDateTimeConverters.localDateTimeToString(historyEntity.getUpdateTime());
                if (localDateTimeToString == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, localDateTimeToString);
                }
            }

            @Override
            @NonNull
            public final String createQuery() {
                return "INSERT OR REPLACE INTO `poi_search_free_word_history` (`word`,`updateTime`) VALUES (?,?)";
            }
        };
        // Each statement is created once per DAO, and SharedSQLiteStatement lets Room reuse the
        // compiled query across calls.
        this.deleteAdapter = new DeleteWordAdapter(roomDatabase);
        this.deleteOldAdapter = new DeleteOldWordsStatement(roomDatabase);
        this.deleteAllAdapter = new DeleteAllWordsStatement(roomDatabase);
    }

    @Override
    public final Object deleteOldWords(int limit, Continuation<? super Integer> continuation) {
        // The boolean true asks CoroutinesRoom to run the callable as a write inside a
        // transaction.
        return CoroutinesRoom.execute(this.database, true, new PoiHistoryTrimCallable(this, limit), continuation);
    }

    @Override
    public final Object insertWord(PoiSearchFreeWordHistoryEntity poiSearchFreeWordHistoryEntity, Continuation<? super Long> continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertWordTask(this, poiSearchFreeWordHistoryEntity), continuation);
    }

    @Override
    public final Object deleteWord(PoiSearchFreeWordHistoryEntity poiSearchFreeWordHistoryEntity, Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteWordTask(this, poiSearchFreeWordHistoryEntity), continuation);
    }

    @Override
    public final Object deleteAllWords(Continuation<? super Integer> continuation) {
        return CoroutinesRoom.execute(this.database, true, new PoiHistoryClearCallable(this), continuation);
    }

    @Override
    public final Object getAllWords(Continuation<? super List<PoiSearchFreeWordHistoryEntity>> continuation) {
        // The acquired query has zero bind arguments, and the cancellation signal lets Room stop
        // the read if the coroutine is cancelled.
        return CoroutinesRoom.execute(this.database, false, DBUtil.createCancellationSignal(), new PoiHistoryWordQueryCallable(this, RoomSQLiteQuery.acquire("select * from poi_search_free_word_history order by updateTime desc", 0)), continuation);
    }
}
