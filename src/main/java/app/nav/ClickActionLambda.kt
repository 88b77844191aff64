/*
 * Click callback whose listener code picks the behaviour: 0 passes the payload dialog to the owner
 * callback if one is set, and any other code treats owner as a map fragment and payload as a
 * camera event.
 */
package app.nav

import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.flow4.LocationAvailability2
import app.flow5.MapOperator
import app.map3.CameraEvent
import com.lanretix.naviwalkplus.mapui.MapFragment

class ClickActionLambda(val listener: Int, val owner: Any?, val payload: Any?) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (listener) {
            0 -> {
                val dialog = payload as UiEvent
                @Suppress("UNCHECKED_CAST")
                (owner as ((UiEvent) -> Unit)?)?.invoke(dialog)
            }
            else -> {
                val fragment = owner as MapFragment
                val action = payload as CameraEvent
                (fragment.mapViewModel.dependencies as MapOperator).run {
                    with(mapViewCore) {
                        // Location is marked available before the tracking action is handled.
                        setLocationStatus(LocationAvailability2.AVAILABLE)
                    }
                    handleTrackingAction(action)
                }
            }
        }
    }
}
