/*
 * Keeps the suspended state of NotificationChannelMappings.notify across a pause. It saves a
 * NotificationManager, an int and the resume result, then calls notify again with this
 * continuation so that notify can pick up where it stopped.
 */
package app.navigation2;

import android.app.NotificationManager;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.lanretix.naviwalkplus.uicommon.util.NotificationUtils", f = "NotificationUtils.kt", l = 49, m = "notify")
public final class NotifyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public NotificationManager L$0;
    public int I$0;
    public Object result;
    public int label;
    public final NotificationChannelMappings this$0;

    public NotifyContinuation(NotificationChannelMappings notificationChannelMappings, kotlin.coroutines.Continuation<? super NotifyContinuation> continuation) {
        super((kotlin.coroutines.Continuation) continuation);
        this.this$0 = notificationChannelMappings;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumption, telling notify to reuse this
        // continuation instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.notify(this, null, null);
    }
}
