/*
 * Deletes one alarm setting inside a transaction through the dao's deleteAdapter and returns how
 * many rows were removed.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.LocationEvtaTecSettingEntity;

import java.util.concurrent.Callable;

public final class DeleteAlarmSettingCallable implements Callable<Integer> {

    public final EvtaTecDaoImpl dao;

    public final LocationEvtaTecSettingEntity entity;

    public DeleteAlarmSettingCallable(EvtaTecDaoImpl dao, LocationEvtaTecSettingEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @NonNull
    @Override // java.util.concurrent.Callable
    public Integer call() {
        Integer handle;
        this.dao.database.beginTransaction();
        try {
            // handle reports the affected row count, 0 when no row matched.
            // setTransactionSuccessful is reached only if handle does not throw; otherwise
            // endTransaction rolls back.
            handle = Integer.valueOf(this.dao.deleteAdapter.handle(this.entity));
            this.dao.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
