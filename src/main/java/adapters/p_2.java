/*
 * Kind 0 runs a Room statement's execute lambda on the target, and any other kind treats the
 * target as FirebaseMessaging and may start a sync.
 */
package adapters;

import androidx.room.QueryInterceptorStatement;

import com.google.firebase.messaging.FirebaseMessaging;

public final class p_2 implements Runnable {
    public final int a;
    public final Object b;

    public p_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    public final void run() {
        Object target = this.b;
        switch (this.a) {
            case 0:
                QueryInterceptorStatement.execute$lambda$0((QueryInterceptorStatement) target);
                return;
            default:
                String str = FirebaseMessaging.INSTANCE_ID_SCOPE;
                // A target of another type throws ClassCastException here, so callers must pair
                // this kind with a FirebaseMessaging instance.
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                // startSyncIfNecessary() runs only while auto-init is enabled. Otherwise this run
                // has no effect.
                if (firebaseMessaging.isAutoInitEnabled()) {
                    firebaseMessaging.startSyncIfNecessary();
                    return;
                }
                return;
        }
    }
}
