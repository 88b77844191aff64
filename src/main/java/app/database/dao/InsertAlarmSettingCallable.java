/*
 * Inserts one alarm setting through the dao's insertionAdapter inside a transaction and returns
 * the id Room reports for the new row.
 */
package app.database.dao;

import androidx.annotation.NonNull;

import app.database.entity.LocationEvtaTecSettingEntity;

import java.util.concurrent.Callable;

public final class InsertAlarmSettingCallable implements Callable<Long> {

    public final EvtaTecDaoImpl dao;

    public final LocationEvtaTecSettingEntity entity;

    public InsertAlarmSettingCallable(EvtaTecDaoImpl dao, LocationEvtaTecSettingEntity entity) {
        this.dao = dao;
        this.entity = entity;
    }

    @NonNull
    @Override // java.util.concurrent.Callable
    public Long call() {
        Long insertAndReturnId;
        this.dao.database.beginTransaction();
        try {
            // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
            // rolls the insert back.
            insertAndReturnId = Long.valueOf(this.dao.insertionAdapter.insertAndReturnId(this.entity));
            this.dao.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.dao.database.endTransaction();
        }
    }
}
