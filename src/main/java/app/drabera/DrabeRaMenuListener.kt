/*
 * Serves two roles, chosen by its constructor arguments: as a toolbar menu listener it checks the
 * fragment's filter before passing it on, and as a deferred-provider handler it either hands a
 * provided value to a DAO or wires the Firebase Analytics connector into Crashlytics breadcrumb
 * and event logging. target is cast to the type each path needs, so an instance only works in the
 * role that matches what it was built with. Filter checks run in the view model's coroutine scope
 * and report through resultChannel for a message or eventChannel for the accepted filter.
 */
package app.drabera

import com.google.firebase.analytics.connector.AnalyticsConnector
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.analytics.BlockingAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.analytics.BreadcrumbAnalyticsEventReceiver
import com.google.firebase.crashlytics.internal.analytics.CrashlyticsOriginAnalyticsEventLogger
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import app.data.BookmarkDeleteDaoImpl
import app.style.TextValue
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaFragment
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class DrabeRaMenuListener(
    private val target: Any,
    private val kind: Int,
) : Toolbar.OnMenuItemClickListener,
    Deferred.DeferredHandler<Any> {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Throws ClassCastException unless target is a DrabeRaFragment.
        val fragment = target as DrabeRaFragment
        when (item.itemId) {
            // Only the trigger item is handled; any other item falls through to return false.
            R.id.menu_entry_trigger -> {
                val vm = fragment.viewModel
                vm.viewModelScope.launch {
                    val current = vm.filterState.value
                    // Types are checked before destinations, so with no enabled type the type
                    // message is emitted even if destinations are also all off. An empty list
                    // counts as having none enabled, so it also yields the message. The filter is
                    // emitted only when each list has at least one enabled entry.
                    if (current.types.none { it.isEnabled }) {
                        vm.resultChannel.emit(
                            TextValue.composite(
                                2131951808,
                                TextValue.textResource(2131951810)
                            )
                        )
                    } else if (current.destinations.none { it.isEnabled }) {
                        vm.resultChannel.emit(
                            TextValue.composite(
                                2131951808,
                                TextValue.textResource(2131951807)
                            )
                        )
                    } else {
                        // Emits the same snapshot that was checked, not a re-read value.
                        vm.eventChannel.emit(current)
                    }
                }
            }
        }
        // Returns false whatever was clicked, so the click is reported as not consumed.
        return false
    }

    // Kind 1 stores the provided value on the target; any other kind registers the analytics listener.
    override fun handle(provider: Provider<Any>) {
        when (kind) {
            1 -> {
                val app = target as BookmarkDeleteDaoImpl
                app.setDao(provider.get())
            }
            else -> {
                val receiver = target as y2.DeferredAnalyticsProxy
                Logger.getLogger().i("AnalyticsConnector now available.")
                val analytics = provider.get() as AnalyticsConnector
                val bridge = CrashlyticsOriginAnalyticsEventLogger(analytics)
                val messageListener = y2.CrashlyticsAnalyticsListener()
                // Registration returns null when it fails, so "clx" is tried first and "crash" is
                // tried only if that fails.
                var handler = analytics.registerAnalyticsConnectorListener("clx", messageListener)
                if (handler == null) {
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null)
                    }
                    handler = analytics.registerAnalyticsConnectorListener("crash", messageListener)
                    if (handler != null) {
                        Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null)
                    }
                }
                // Only a successful registration installs the new receiver and logger; on failure
                // the proxy keeps its earlier fields.
                if (handler == null) {
                    Logger.getLogger().e("Could not register Firebase Analytics listener; a listener is already registered.", null)
                } else {
                    Logger.getLogger().i("Registered Firebase Analytics listener.")
                    val anonymousListener = BreadcrumbAnalyticsEventReceiver()
                    // bridge is wrapped with a 500 millisecond limit, and this wrapper becomes
                    // both messageListener's origin receiver and the proxy's event logger.
                    val deferredLogger = BlockingAnalyticsEventLogger(bridge, 500, TimeUnit.MILLISECONDS)
                    // Under the receiver's lock, breadcrumb handlers already held in
                    // receiver.breadcrumbHandlers are registered with the new receiver before the
                    // fields are swapped. Code that synchronizes on the same receiver therefore sees
                    // either the old state or the replayed, fully wired one.
                    synchronized(receiver) {
                        for (event in receiver.breadcrumbHandlers) {
                            // Each held handler is cast to BreadcrumbHandler, and an element of
                            // any other type throws ClassCastException.
                            anonymousListener.registerBreadcrumbHandler(event as BreadcrumbHandler)
                        }
                        messageListener.breadcrumbReceiver = anonymousListener
                        messageListener.crashlyticsOriginReceiver = deferredLogger
                        receiver.breadcrumbSource = anonymousListener
                        receiver.analyticsEventLogger = deferredLogger
                    }
                }
            }
        }
    }
}
