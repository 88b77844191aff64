/*
 * Supplies reusable SQL that keeps the ? newest route_history rows by updateTime; with 5 rows and
 * 3 bound, the 2 oldest are deleted.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class TrimRoutesStatement extends SharedSQLiteStatement {
    @NonNull
    @Override
    public String createQuery() {
        return "delete from route_history where updateTime not in(select updateTime from route_history order by updateTime desc limit ?)";
    }

    public TrimRoutesStatement(RoomDatabase database) {
        super(database);
    }
}
