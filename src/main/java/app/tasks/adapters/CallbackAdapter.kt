/*
 * Adapts one untyped target to four callback roles: a Play services task continuation, a task
 * completion listener, a Compose color-space transfer function and a toolbar menu listener. Each
 * override casts target to the type its role needs, so an instance works only in the role matching
 * the object it wraps; any other call throws ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE") // compose ui-graphics' DoubleFunction is internal

package app.tasks.adapters

import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.legacy.content.WakefulBroadcastReceiver
import app.api.ResponseMapper
import app.navigation.sharedflow.ActionNavigator
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.lanretix.naviwalkplus.route.routehistory.RouteHistoryListFragment

class CallbackAdapter(
    @JvmField val target: Any,
) : Continuation<Any?, Any?>, DoubleFunction, OnCompleteListener<Any?>, Toolbar.OnMenuItemClickListener {

    /**
     * Copies the task's outcome into the wrapped completion source; a failed task without an
     * exception, such as a canceled one, sets nothing, and the trySet calls do nothing if the
     * source is already complete.
     */
    override fun then(task: Task<Any?>): Any? {
        val successful = task.isSuccessful
        val source = target as TaskCompletionSource<Any?>
        if (successful) {
            source.trySetResult(task.result)
        } else if (task.exception != null) {
            val exception = task.exception!!
            source.trySetException(exception)
        }
        return null
    }

    override fun onComplete(task: Task<Any?>) {
        val intent = target as Intent
        // Releases the wake lock held for this intent.
        WakefulBroadcastReceiver.completeWakefulIntent(intent)
    }

    override fun invoke(value: Double): Double {
        val callback = target as Function1<Double, Double>
        return callback(value)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment: RouteHistoryListFragment = target as RouteHistoryListFragment
        // menu item id
        if (item.itemId == 2131296318) {
            fragment.navigateNormal(fragment, ResponseMapper(2))
        }
        // Returns false even after navigating, so the click is never reported as consumed.
        return false
    }
}
