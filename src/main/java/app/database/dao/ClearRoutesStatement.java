/*
 * Supplies the reusable SQL that deletes every row of route_history; callers acquire it, execute
 * it and release it back.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearRoutesStatement extends SharedSQLiteStatement {
    @NonNull
    @Override
    public String createQuery() {
        return "delete from route_history";
    }

    public ClearRoutesStatement(RoomDatabase database) {
        super(database);
    }
}
