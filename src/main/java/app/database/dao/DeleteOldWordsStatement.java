/*
 * Reusable Room statement that keeps only rows whose updateTime is among the newest limit values,
 * bound at index 1; with limit 3 and five distinct times, the two oldest rows are deleted.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOldWordsStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "delete from poi_search_free_word_history where updateTime not in(select updateTime from poi_search_free_word_history order by updateTime desc limit ?)";
    }

    public DeleteOldWordsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
