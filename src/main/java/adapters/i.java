package adapters;

import androidx.room.QueryInterceptorDatabase;
import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Kind 0 calls endTransaction$lambda$4 on the database, kind 1 calls CoroutineWorker's init
 * lambda, and any other kind calls ConstraintTrackingWorker.startWork$lambda$0. The target type
 * must match the kind.
 */
public final class i implements Runnable {
    public final int a;
    public final Object b;

    public i(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.endTransaction$lambda$4((QueryInterceptorDatabase) this.b);
                return;
            case 1:
                CoroutineWorker._init_$lambda$0((CoroutineWorker) this.b);
                return;
            default:
                ConstraintTrackingWorker.startWork$lambda$0((ConstraintTrackingWorker) this.b);
                return;
        }
    }
}
