/*
 * Supplies Room with a reusable statement that deletes every row of poi_search_free_word_history
 * and binds no arguments, leaving the table empty.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllWordsStatement extends SharedSQLiteStatement {
    @Override
    @NonNull
    public final String createQuery() {
        return "delete from poi_search_free_word_history";
    }

    public DeleteAllWordsStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
