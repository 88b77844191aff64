/*
 * Reusable compiled statement that removes every row from the uuid table; UuidDaoImpl holds one
 * instance and ClearUuidCallable borrows it for each call.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UuidDeleteStatement extends SharedSQLiteStatement {

    public UuidDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override // androidx.room.SharedSQLiteStatement
    @NonNull
    public String createQuery() {
        return "delete from uuid";
    }
}
