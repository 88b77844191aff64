package adapters;

import androidx.work.CoroutineWorker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

/**
 * Kind 0 calls u on the database, kind 1 calls CoroutineWorker.a, and any other kind calls
 * ConstraintTrackingWorker.b. The target type must match the kind.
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
                QueryInterceptorDatabase.u((QueryInterceptorDatabase) this.b);
                return;
            case 1:
                CoroutineWorker.a((CoroutineWorker) this.b);
                return;
            default:
                ConstraintTrackingWorker.b((ConstraintTrackingWorker) this.b);
                return;
        }
    }
}
