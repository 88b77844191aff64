/*
 * Wraps one untyped delegate so a single class can act as an Adjust attribution listener, an
 * activity-result callback, a navigation-bar listener and a Task continuation. Each callback casts
 * the delegate to the one type it needs, so an adapter built for one role fails at the cast if it
 * is used in another.
 */
package app.initializer

import android.view.MenuItem
import androidx.activity.result.ActivityResultCallback
import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import app.messaging.MessagingClient
import app.messaging.MessagingOperation
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.navigation.NavigationBarView
import com.google.firebase.messaging.FirebaseMessaging

/**
 * コードブロックによる処理をコール バックとして使用するためのアダプター クラス
 */
class CallbackAdapter(private val delegate: Any?) :
    OnAttributionChangedListener,
    ActivityResultCallback<Any?>,
    NavigationBarView.OnItemSelectedListener,
    SuccessContinuation<Any?, Void>
{
    /**
     * The task result must be a MessagingClient and the delegate a String; the "S" operation is
     * scheduled before the sync check, and the scheduling task is what the chain continues with.
     */
    override fun then(source: Any?): Task<Void> {
        val client: MessagingClient = source as MessagingClient
        val scope: String = FirebaseMessaging.INSTANCE_ID_SCOPE
        val result: Task<Void> = client.scheduleOperation(MessagingOperation("S", delegate as String))
        client.startSyncIfNeeded()
        return result
    }

    /**
     * The delegate must be a NavController; the return value tells the bar whether to show the
     * item as selected.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        return NavigationUI.onNavDestinationSelected(menuItem, delegate as NavController)
    }

    override fun onActivityResult(result: Any?) {
        (delegate as (Any?) -> Unit).invoke(result)
    }

    /**
     * A null attribution is ignored; otherwise the request header is saved before the analytics
     * are sent.
     */
    override fun onAttributionChanged(state: AdjustAttribution?) {
        val initializer: AdjustInitializer = delegate as AdjustInitializer
        if (state == null) {
            return
        }
        initializer.saveAttributionRequestHeader(/* attribution: */ state)
        initializer.sendAttributionAnalytics(/* attribution: */ state)
    }
}
