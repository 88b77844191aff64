/*
 * Deletes one TimeEvtaTecSettingEntity by its alarm key through the DAO's deletion adapter inside
 * a transaction, returning the number of rows removed as an Integer.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.TimeEvtaTecSettingEntity;

import java.util.concurrent.Callable;

public final class EvtaTecSettingDeleteCallable implements Callable {
    public final EvtaTecDao_Impl dao;
    public final TimeEvtaTecSettingEntity entity;

    public EvtaTecSettingDeleteCallable(EvtaTecDao_Impl dao, TimeEvtaTecSettingEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    @NonNull
    public final Object call() {
        this.dao.database.beginTransaction();
        try {
            int _total = this.dao.__deletionAdapterOfTimeEvtaTecSettingEntity.handle(this.entity) + 0;
            // Marked successful only after handle returns; if it throws, endTransaction in finally
            // rolls the delete back.
            this.dao.database.setTransactionSuccessful();
            return Integer.valueOf(_total);
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
