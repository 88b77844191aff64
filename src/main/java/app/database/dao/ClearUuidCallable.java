/*
 * Clears the uuid table inside a transaction by borrowing the dao's shared delete statement and
 * handing it back afterwards.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ClearUuidCallable implements Callable<Unit> {

    public final UuidDaoImpl dao;

    public ClearUuidCallable(UuidDaoImpl dao) {
        this.dao = dao;
    }

    @NonNull
    @Override // java.util.concurrent.Callable
    public Unit call() {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it is returned even if beginTransaction or the delete throws.
        SupportSQLiteStatement acquire = this.dao.deleteStatement.acquire();
        Unit result;
        try {
            this.dao.database.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Marking success before endTransaction commits the delete; if executeUpdateDelete
                // throws, endTransaction rolls it back.
                this.dao.database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.deleteStatement.release(acquire);
        }
        return result;
    }
}
