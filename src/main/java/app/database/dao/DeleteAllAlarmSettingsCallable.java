/*
 * Runs the dao's shared clearAdapter statement inside a transaction and returns how many rows it
 * deleted.
 */
package app.database.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class DeleteAllAlarmSettingsCallable implements Callable<Integer> {

    public final EvtaTecDaoImpl dao;

    public DeleteAllAlarmSettingsCallable(EvtaTecDaoImpl dao) {
        this.dao = dao;
    }

    @NonNull
    @Override // java.util.concurrent.Callable
    public Integer call() {
        // The statement is borrowed before the transaction starts and handed back in the outer
        // finally, whether or not the delete succeeds.
        SupportSQLiteStatement acquire = this.dao.clearAdapter.acquire();
        Integer valueOf;
        try {
            this.dao.database.beginTransaction();
            try {
                // executeUpdateDelete returns the affected row count, for example 3 when it
                // removed three rows, or 0 when none matched.
                valueOf = Integer.valueOf(acquire.executeUpdateDelete());
                this.dao.database.setTransactionSuccessful();
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.clearAdapter.release(acquire);
        }
        return valueOf;
    }
}
