package app.ui.callbacks

import app.style.ColorValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel.DiagramDetailState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps the my-station states of the diagram detail screen to the tint of its my-station icon:
 * the accent color when registered, the inactive icon color otherwise. The unset (null) state is
 * not passed on.
 */
class StateColorMapper(private val downstream: FlowCollector<ColorValue>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value == null) return
        val color = if (value is DiagramDetailState.Registered) R.color.accent else R.color.icon_inactive
        downstream.emit(ColorValue.ResourceColor(color))
    }
}
