/*
 * Kind 0 runs a Room statement's executeInsert lambda on the target. Any other kind sets up proxy
 * notification handling for a FirebaseMessaging instance: it initializes the proxy notification
 * component, stores whether proxy notifications should be retained, and, when retention applies,
 * fetches proxied notification data through the messaging RPC and hands it to the instance's
 * handler on success.
 */
package adapters;

import android.content.Context;

import androidx.room.QueryInterceptorStatement;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.GmsRpc;
import com.google.firebase.messaging.ProxyNotificationInitializer;
import com.google.firebase.messaging.ProxyNotificationPreferences;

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
                QueryInterceptorStatement.executeInsert$lambda$2(
                        (QueryInterceptorStatement) this.b);
                return;
            default:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.b;
                // The same context and GmsRpc feed both the initialization and the retention
                // setting, so both calls act on this instance's context and RPC client.
                Context context = firebaseMessaging.context;
                ProxyNotificationInitializer.initialize(context);
                boolean f = firebaseMessaging.shouldRetainProxyNotifications();
                GmsRpc messagingRpc = firebaseMessaging.gmsRpc;
                ProxyNotificationPreferences.setProxyRetention(context, messagingRpc, f);
                // shouldRetainProxyNotifications() is evaluated again here rather than reusing the
                // value passed to ProxyNotificationPreferences.setProxyRetention.
                if (firebaseMessaging.shouldRetainProxyNotifications()) {
                    // The request goes through the rpc field of the same GmsRpc that was passed to
                    // setProxyRetention.
                    Task proxiedNotificationData = messagingRpc.rpc.getProxiedNotificationData();
                    OnSuccessListener listener =
                            firebaseMessaging::lambda$handleProxiedNotificationData$5;
                    // The listener runs on executor initExecutor, and only on success. A failed
                    // task is not handled here.
                    proxiedNotificationData.addOnSuccessListener(firebaseMessaging.initExecutor,
                            listener);
                    return;
                }
                return;
        }
    }
}
