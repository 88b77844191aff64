/*
 * Fans out onStart, onStop and onDestroy to a set of Target2 observers. Each callback iterates the
 * ArrayList that AlarmFlagBuilder.getSnapshot returns for the set, not the set itself.
 */
package app.lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import app.target.Target2;
import app.util.AlarmFlagBuilder;

public final class LifecycleObservers implements MapOption {
    /**
     * Keys of a WeakHashMap, so the set does not keep an observer alive, and an observer that is
     * garbage collected drops out. The set is not synchronized.
     */
    public final Set<Target2<?>> observers = Collections.newSetFromMap(new WeakHashMap());

    @Override
    public final void onDestroy() {
        Iterator it = ((ArrayList) AlarmFlagBuilder.getSnapshot(this.observers)).iterator();
        while (it.hasNext()) {
            ((Target2) it.next()).onDestroy();
        }
    }

    @Override
    public final void onStart() {
        Iterator it = ((ArrayList) AlarmFlagBuilder.getSnapshot(this.observers)).iterator();
        while (it.hasNext()) {
            ((Target2) it.next()).onStart();
        }
    }

    @Override
    public final void onStop() {
        Iterator it = ((ArrayList) AlarmFlagBuilder.getSnapshot(this.observers)).iterator();
        while (it.hasNext()) {
            ((Target2) it.next()).onStop();
        }
    }
}
