package app.database.dao;

import androidx.room.RoomDatabase;

import app.database.entity.CategoryHistoryEntity;
import app.database.entity.TimeEvtaTecSettingEntity;

import java.util.concurrent.Callable;

/**
 * Kind 0 deletes a category history entry; any other kind inserts a transfer alarm setting.
 */
public final class MixedWriteCallable implements Callable<Object> {
    /**
     * For kind 0, owner must be a CategoryHistoryDaoImpl with a CategoryHistoryEntity argument.
     * Otherwise it must be a EvtaTecDao_Impl with a TimeEvtaTecSettingEntity argument.
     */
    public final Object owner;
    public final int kind;
    public final Object argument;

    public MixedWriteCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                CategoryHistoryDaoImpl self = (CategoryHistoryDaoImpl) owner;
                RoomDatabase db = self.database;
                db.beginTransaction();
                try {
                    // Returns the number of rows deleted, 0 when no stored category matched.
                    Integer result = self.deleteAdapter.handle((CategoryHistoryEntity) argument);
                    db.setTransactionSuccessful();
                    return result;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                EvtaTecDao_Impl self = (EvtaTecDao_Impl) owner;
                RoomDatabase db = self.database;
                db.beginTransaction();
                try {
                    // Returns the row id of the inserted setting.
                    Long result = self.insertionAdapter.insertAndReturnId((TimeEvtaTecSettingEntity) argument);
                    db.setTransactionSuccessful();
                    return result;
                } finally {
                    // Rolls back unless the insert completed.
                    db.endTransaction();
                }
            }
        }
    }
}
