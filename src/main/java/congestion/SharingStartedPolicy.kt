/*
 * Groups stand-alone helpers in the companion: a radix range check, decimal digit parsing,
 * case-insensitive character comparison, a whitespace test, attaching a custom view to a dialog,
 * finding a station's index in a route list, and collecting a flow tied to a lifecycle owner. The
 * class itself is a coroutine sharing policy, a Firebase component factory that yields the
 * analytics connector, and a Gson object constructor that yields TreeMaps. Its kind value only
 * changes what toString returns.
 */
package congestion

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.nav.LifecycleObserveCoroutine
import app.routesummary.MappingFlow
import app.startup.flow.CollectFlowHelper
import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.connector.AnalyticsConnectorImpl
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.events.Subscriber
import com.google.gson.internal.ObjectConstructor
import com.lanretix.naviwalkplus.domainmodel.diagram.sydelia.SydeLiaItem
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import transport.RouteNode
import java.util.TreeMap

class SharingStartedPolicy(val kind: Int) : ObjectConstructor<Any>, SharingStarted, ComponentFactory<Any> {

    companion object {

        /**
         * Inclusive range, so radix 16 passes while 1 and 37 fail the check.
         */
        private val STANDARD_RADIX_RANGE = 2..36

        fun Int.checkRadix() {
            require(this in STANDARD_RADIX_RANGE) { "radix $this was not in valid range ${STANDARD_RADIX_RANGE}" }
        }

        fun setCustomView(modalDialog: UiEvent, customView: View?) {
            require(customView != null) { "customView" + ": You must specify a resource ID or literal value" }
            // Sets the no-vertical-padding flag to false in the dialog config before the view is
            // added to the content layout.
            modalDialog.config.put(
                "md.custom_view_no_vertical_padding",
                false
            )
            modalDialog.view.contentLayout.addCustomView(null, customView, false, false, false)
        }

        fun Char.parseDecimalDigit(): Int {
            // Character.digit returns -1 for a non-digit, so '7' yields 7 while 'a' throws.
            val digit = Character.digit(this.code, 10)
            if (digit < 0) throw IllegalArgumentException("Char ${this} is not a decimal digit")
            return digit
        }

        fun charsEqual(c1: Char, c2: Char, ignoreCase: Boolean): Boolean {
            if (c1 == c2) {
                return true
            }
            // Without ignoreCase only exact equality counts, so 'a' and 'A' differ.
            if (!ignoreCase) return false

            val upperCase1 = Character.toUpperCase(c1)
            val upperCase2 = Character.toUpperCase(c2)
            if (upperCase1 == upperCase2) {
                return true
            }
            // The lowercase comparison also matches characters whose uppercase forms differ but
            // whose lowercase forms are the same.
            return Character.toLowerCase(upperCase1) == Character.toLowerCase(upperCase2)
        }

        /**
         * Returns the first index after currentNodeId whose station matches targetNode, or 0 when
         * none does. With currentNodeId 1, the search starts at index 2. Every item must be a
         * SydeLiaItem or the cast throws.
         */
        fun indexOfSydeLia(currentNodeId: Int, list: List<Any>, targetNode: RouteNode): Int {
            // The cast runs on each item checked up to the first match, including items at or
            // before currentNodeId.
            return list.withIndex().toList().find { (index, item) ->
                val station = item as SydeLiaItem
                index > currentNodeId && station.nodeId == targetNode.node
            }?.index ?: 0
        }

        /**
         * Also true for Unicode space characters such as the no-break space, which
         * Character.isWhitespace alone rejects.
         */
        fun Char.isWhitespaceChar(): Boolean = Character.isWhitespace(this) || Character.isSpaceChar(this)

        fun Flow<Any?>.collectWithOwner(owner: LifecycleOwner, action: (Any?) -> Unit): Job {
            val observer = LifecycleObserveCoroutine(owner, action, null)
            // The collection job runs in the owner's lifecycleScope, so it is cancelled when that
            // scope is cancelled.
            return CollectFlowHelper(this, observer, 2).launchIn(owner.lifecycleScope)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun command(state: StateFlow<Int>): Flow<SharingCommand> = MappingFlow(SharingCommand.START, 5) as Flow<SharingCommand>

    /**
     * Looks up the FirebaseApp, Context and Subscriber in the container and passes them to the
     * connector's getInstance.
     */
    override fun create(container: ComponentContainer): Any = AnalyticsConnectorImpl.getInstance(
        container.get(FirebaseApp::class.java),
        container.get(Context::class.java),
        container.get(Subscriber::class.java)
    )

    /**
     * Each call returns a new empty TreeMap, which orders its keys by natural ordering, so those
     * keys must be comparable.
     */
    override fun construct(): Any = TreeMap<Any, Any>()

    /**
     * Only kind 7 reports itself as SharingStarted.Eagerly; every other kind falls back to the
     * default Object string.
     */
    override fun toString(): String = when (kind) {
        7 -> "SharingStarted.Eagerly"
        else -> super.toString()
    }

}
