package app.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleObservers implements f0.h {
    /**
     * Weak keys: an observer leaves the set once nothing else references it, so registering here
     * never keeps an observer alive.
     */
    public final Set<j0.c<?>> observers = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onDestroy() {
        // Every registered observer gets the same callback; the order follows the list returned
        // for the set.
        Iterator it = ((ArrayList) m0.k.d(this.observers)).iterator();
        while (it.hasNext()) {
            ((j0.c) it.next()).onDestroy();
        }
    }

    @Override
    public final void onStart() {
        Iterator it = ((ArrayList) m0.k.d(this.observers)).iterator();
        while (it.hasNext()) {
            ((j0.c) it.next()).onStart();
        }
    }

    @Override
    public final void onStop() {
        Iterator it = ((ArrayList) m0.k.d(this.observers)).iterator();
        while (it.hasNext()) {
            ((j0.c) it.next()).onStop();
        }
    }
}
