/*
 * Runs one deferred action chosen by kind: kind 0 calls the database's
 * beginTransactionWithListener lambda, kind 1 updates a RadialViewGroup's layout params, and any
 * other kind clears a ForegroundNotifier's foreground flag when it is paused.
 */
package adapters;

import androidx.room.QueryInterceptorDatabase;

import com.google.android.material.timepicker.RadialViewGroup;

import com.google.firebase.inappmessaging.internal.ForegroundNotifier;

public final class h implements Runnable {
    public final int a;
    public final Object b;

    /**
     * Kind is the second parameter, and the target must be the type its kind casts to, or run
     * throws ClassCastException.
     */
    public h(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorDatabase.beginTransactionWithListener$lambda$2(
                        (QueryInterceptorDatabase) this.b);
                return;
            case 1:
                ((RadialViewGroup) this.b).updateLayoutParams();
                return;
            default:
                ForegroundNotifier flag = (ForegroundNotifier) this.b;
                boolean current = flag.foreground;
                // Works out to foreground && !paused. A true foreground stays true only when not
                // paused, and false always stays false.
                flag.foreground = current && (!flag.paused || !current);
                return;
        }
    }
}
