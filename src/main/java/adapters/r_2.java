package adapters;

import android.content.Context;

import androidx.activity.result.a_2;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import app.route3.MessagingRpc;
import app.route3.ProxyInitializer;
import app.route3.ProxyRetention;

public final class r_2 implements Runnable {
    public final int a;
    public final Object b;

    public r_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    public final void run() {
        switch (this.a) {
            case 0:
                QueryInterceptorStatement.A((QueryInterceptorStatement) this.b);
                return;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.b;
                Context context = firebaseMessaging.c;
                // Initialization comes before the retention update, which uses the same context.
                ProxyInitializer.initialize(context);
                boolean f = firebaseMessaging.f();
                MessagingRpc messagingRpc = firebaseMessaging.d;
                ProxyRetention.update(context, messagingRpc, f);
                // f() is evaluated again here rather than reusing the value passed to
                // ProxyRetention.update.
                if (firebaseMessaging.f()) {
                    Task proxiedNotificationData = messagingRpc.client.getProxiedNotificationData();
                    a_2 listener = new a_2(firebaseMessaging);
                    // The listener runs on executor g, and only on success. A failed task is not
                    // handled here.
                    proxiedNotificationData.addOnSuccessListener(firebaseMessaging.g, listener);
                    return;
                }
                return;
        }
    }
}
