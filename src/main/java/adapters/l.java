/*
 * Holds a target, two operands and a kind, and on run forwards them either to a Room query lambda
 * or to a WorkManager Processor's startWork callback. All four values are fixed at construction.
 */
package adapters;

import androidx.room.QueryInterceptorDatabase;
import androidx.room.QueryInterceptorProgram;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;

import com.google.common.util.concurrent.ListenableFuture;

public final class l implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * Kind is the third parameter: target goes to b, first to c and second to d, and run passes c
     * and d in that order.
     */
    public l(Object target, Object first, int kind, Object second) {
        this.a = kind;
        this.b = target;
        this.c = first;
        this.d = second;
    }

    public final void run() {
        switch (this.a) {
            case 0:
                // Kind 0 runs the query with its program. Every other kind hands the key and
                // wrapper to the Processor's startWork listener.
                QueryInterceptorDatabase.query$lambda$8((QueryInterceptorDatabase) this.b,
                        (SupportSQLiteQuery) this.c, (QueryInterceptorProgram) this.d);
                return;
            default:
                ((Processor) this.b).lambda$startWork$1(
                        (ListenableFuture) this.c, (WorkerWrapper) this.d);
                return;
        }
    }
}
