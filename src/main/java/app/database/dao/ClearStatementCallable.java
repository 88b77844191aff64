/*
 * Runs one of two pooled delete-all statements in a transaction, chosen by kind, and returns the
 * row count from executeUpdateDelete. Both branches follow the same order: acquire the statement,
 * begin the transaction, execute, mark success, end the transaction, then release.
 */
package app.database.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

/**
 * Kind 0 clears the category history; any other kind clears the transfer alarm settings.
 */
public final class ClearStatementCallable implements Callable<Object> {
    /**
     * For kind 0, owner must be a CategoryHistoryDaoImpl. For any other kind, it must be a
     * EvtaTecDao_Impl, or the cast throws.
     */
    public final Object owner;
    /**
     * Only 0 is tested; 1, -1 and every other value take the default branch.
     */
    public final int kind;

    public ClearStatementCallable(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                CategoryHistoryDaoImpl self = (CategoryHistoryDaoImpl) owner;
                SharedSQLiteStatement stmt = self.clearStatement;
                RoomDatabase db = self.database;
                // The statement is acquired before the transaction, so the release in the outer
                // finally also covers a failing beginTransaction.
                SupportSQLiteStatement statement = stmt.acquire();

                try {
                    db.beginTransaction();

                    try {
                        Integer result = statement.executeUpdateDelete();
                        // Skipping this mark makes endTransaction roll the delete back, so an
                        // update that throws leaves the rows in place.
                        db.setTransactionSuccessful();
                        return result;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    stmt.release(statement);
                }
            }
            default: {
                // Only deleteAllQuery and database are read from this owner.
                EvtaTecDao_Impl self = (EvtaTecDao_Impl) owner;
                SharedSQLiteStatement stmt = self.deleteAllQuery;
                RoomDatabase db = self.database;
                SupportSQLiteStatement statement = stmt.acquire();

                try {
                    db.beginTransaction();

                    try {
                        Integer result = statement.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return result;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    stmt.release(statement);
                }
            }
        }
    }
}
