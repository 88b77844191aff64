package adapters;

import androidx.room.QueryInterceptorDatabase;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import kotlinx.coroutines.Job;

/**
 * Kind 0 calls setTransactionSuccessful$lambda$5 on the database. Any other kind passes the
 * target, as a Job, to ConstraintTrackingWorker.setupAndRunConstraintTrackingWork$lambda$1.
 */
public final class j implements Runnable {
    public final int a;
    public final Object b;

    public j(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.setTransactionSuccessful$lambda$5(
                        (QueryInterceptorDatabase) this.b);
                return;
            default:
                ConstraintTrackingWorker.setupAndRunConstraintTrackingWork$lambda$1((Job) this.b);
                return;
        }
    }
}
