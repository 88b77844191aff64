package adapters;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import coroutine.Deferred;

/**
 * Kind 0 calls D on the database. Any other kind passes the target, as a Deferred, to
 * ConstraintTrackingWorker.a.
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
                QueryInterceptorDatabase.D((QueryInterceptorDatabase) this.b);
                return;
            default:
                ConstraintTrackingWorker.a((Deferred) this.b);
                return;
        }
    }
}
