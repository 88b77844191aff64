/*
 * Converts a LocalDateTime to text, binds it to the DAO's shared delete-before statement and runs
 * that in a transaction, returning the affected row count.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import converters.LocalDateTimeConverters;

import java.time.LocalDateTime;
import java.util.concurrent.Callable;

public final class DeleteBeforeTimeCallable implements Callable {
    public final EvtaTecDao_Impl dao;
    public final LocalDateTime time;

    public DeleteBeforeTimeCallable(EvtaTecDao_Impl caller, LocalDateTime caller2) {
        this.dao = caller;
        this.time = caller2;
    }

    @Override
    @NonNull
    public final Object call() {
        EvtaTecDao_Impl caller = dao;
        SharedSQLiteStatement caller2 = caller.deleteBeforeQuery;
        final RoomDatabase caller3 = caller.database;
        final SupportSQLiteStatement acquire = caller2.acquire();
        final LocalDateTimeConverters timeConverter = caller.dateTimeConverter;
        // Dereferences the converter so a null one fails fast; the conversion itself is a static
        // call.
        timeConverter.getClass();
        final String localDateTimeToString = LocalDateTimeConverters.localDateTimeToString(time);
        // A null result is bound as SQL NULL, because bindString does not accept null.
        if (localDateTimeToString == null) {
            acquire.bindNull(1);
        }
        else {
            acquire.bindString(1, localDateTimeToString);
        }
        try {
            caller3.beginTransaction();
            try {
                // This is the count of changed rows; marking success only afterwards means a
                // failed execution rolls back.
                final Integer l = acquire.executeUpdateDelete();
                caller3.setTransactionSuccessful();
                return l;
            } finally {
                caller3.endTransaction();
            }
        } finally {
            // Releasing after endTransaction hands the statement back for the next acquire.
            caller2.release(acquire);
        }
    }
}
