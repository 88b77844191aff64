/*
 * Keeps the suspended state of NotificationChannelMappings.toNotification, saving a
 * NotificationSource, a Context and a PendingIntent across a pause. When resumed, invokeSuspend
 * stores the result, flags label and calls toNotification again with this continuation.
 */
package app.navigation2;

import android.app.PendingIntent;
import android.content.Context;

import app.notification2.NotificationSource;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.uicommon.util.NotificationUtils", f = "NotificationUtils.kt", l = 67, m = "toNotification")
public final class ToNotificationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public NotificationSource L$0;
    public Context L$1;
    public PendingIntent L$2;
    public Object result;
    public int label;
    public final NotificationChannelMappings this$0;

    public ToNotificationContinuation(NotificationChannelMappings notificationChannelMappings, kotlin.coroutines.Continuation<? super ToNotificationContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = notificationChannelMappings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The high bit set here is how toNotification tells a resumption apart from a fresh call
        // that passes its own continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.toNotification(this, null, null);
    }
}
