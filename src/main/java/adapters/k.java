package adapters;

import dao.CategoryHistoryDaoImpl;

import java.util.List;

public final class k implements Runnable {
    public final QueryInterceptorDatabase a;
    public final String b;
    public final List c;

    /**
     * Field c is typed List, but only this constructor sets it, and always with a
     * CategoryHistoryDaoImpl.
     */
    public k(QueryInterceptorDatabase queryInterceptorDatabase, String str, CategoryHistoryDaoImpl list) {
        this.a = queryInterceptorDatabase;
        this.b = str;
        this.c = list;
    }

    public final void run() {
        // The cast holds because c is final and set only by the constructor.
        QueryInterceptorDatabase.w(this.a, this.b, (CategoryHistoryDaoImpl) this.c);
    }
}
