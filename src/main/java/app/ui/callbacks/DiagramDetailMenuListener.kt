/*
 * Handles the diagram detail toolbar's two menu actions. One opens a date picker starting from the
 * view model's chosen time or today. The other launches the filter handler in the view model's
 * scope, and both then report a tap event. The other callbacks pass their argument on to target:
 * metrics bytes are wrapped in an Event and sent, and an accepted value becomes a
 * TaskCompletionSource result.
 */
package app.ui.callbacks

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import android.app.DatePickerDialog
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import com.google.android.datatransport.Event
import com.google.android.datatransport.Transport
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient
import io.reactivex.functions.Consumer
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailFragment
import kotlinx.coroutines.launch

/**
 * Each override casts target to a different type. An instance only serves the callback matching
 * the object it was built with; any other callback throws ClassCastException. a serves a library
 * callback whose interface is not in the tree; logEvent sends In-App Messaging's metrics bytes.
 */
class DiagramDetailMenuListener(val target: Any?) : Toolbar.OnMenuItemClickListener, Consumer<Any?>,
    MetricsLoggerClient.EngagementMetricsLoggerInterface {
    // region Override Functions -----------------------------------------------------------------------------------
    fun a(set: LinkedHashSet<*>) {
        (target as SetReceiverOwner).receiver.receive(set)
    }

    /**
     * Returns true when the item is handled so the toolbar treats the click as consumed, and false
     * for any other menu id.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return with(target as DiagramDetailFragment) {
            when (item.itemId) {
                R.id.toolbar_diagDetailFrag_minus -> {
                    // A null specifiedTime means no date has been chosen yet, so the picker opens
                    // on the provider's current date.
                    val nowDate = with(viewModel) { specifiedTime ?: dateProvider.now() }

                    // DatePickerDialog months are 0-based while monthValue is 1 to 12, so March
                    // (3) is passed as 2; the listener receives the fragment itself.
                    DatePickerDialog(
                        requireContext(),
                        DiagramDatePickerListener(this),
                        nowDate.year,
                        nowDate.monthValue - 1,
                        nowDate.dayOfMonth
                    ).show()

                    // The tap is recorded as soon as the dialog is shown, whether or not a date is
                    // later picked.
                    viewModel.onResult(
                        AnalyticsEvent.Tap(AnalyticsScreen.DIAGRAM_DETAIL, AnalyticsAction.SPECIFYING_DATE, emptyMap())
                    )
                    return@with true
                }

                R.id.toolbar_diagDetailFrag_equals -> {
                    val detailViewModel = viewModel
                    // The handler runs in a coroutine tied to the view model's lifetime, and the
                    // tap below is logged without waiting for it to finish.
                    detailViewModel.viewModelScope.launch { FilterClickHandler(detailViewModel)() }

                    viewModel.onResult(
                        AnalyticsEvent.Tap(AnalyticsScreen.DIAGRAM_DETAIL, AnalyticsAction.FILTERING, emptyMap())
                    )
                    return@with true
                }

                else -> return@with false
            }
        }
    }

    override fun logEvent(byArray: ByteArray) {
        // The raw bytes are wrapped unchanged as the event payload before being handed to the
        // Transport.
        val event = Event.ofData(byArray)
        (target as Transport<ByteArray>).send(event)
    }

    /**
     * Completes the task with the accepted value; TaskCompletionSource.setResult throws
     * IllegalStateException if the task is already complete.
     */
    override fun accept(saver: Any?) {
        (target as TaskCompletionSource<Any?>).setResult(saver)
    }
    // endregion
}
