package adapters;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;

import workmodel.WorkKey;

public final class l implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    /**
     * Kind is the third parameter, unlike the other adapters where it is last or first.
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
                // wrapper to Processor.c.
                QueryInterceptorDatabase.W((QueryInterceptorDatabase) this.b, (SupportSQLiteQuery) this.c, (QueryInterceptorProgram) this.d);
                return;
            default:
                Processor.c((Processor) this.b, (WorkKey) this.c, (WorkerWrapper) this.d);
                return;
        }
    }
}
