package adapters;

import androidx.room.QueryInterceptorDatabase;

import java.util.List;

public final class k implements Runnable {
    public final QueryInterceptorDatabase a;
    public final String b;
    public final List c;

    /**
     * Field c is typed List, and only this constructor sets it.
     */
    public k(QueryInterceptorDatabase queryInterceptorDatabase, String str, List list) {
        this.a = queryInterceptorDatabase;
        this.b = str;
        this.c = list;
    }

    public final void run() {
        // The cast holds because c is final and set only by the constructor.
        QueryInterceptorDatabase.execSQL$lambda$12(this.a, this.b, this.c);
    }
}
