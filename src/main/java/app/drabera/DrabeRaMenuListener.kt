package app.drabera

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import app.style.TextValue
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaFragment
import kotlinx.coroutines.launch

class DrabeRaMenuListener(
    private val target: Any,
    private val kind: Int,
) : Toolbar.OnMenuItemClickListener {

    /**
     * Always returns false, so every click is reported as not consumed, including the trigger
     * item.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Throws ClassCastException unless target is a DrabeRaFragment.
        val fragment = target as DrabeRaFragment
        when (item.itemId) {
            R.id.menu_entry_trigger -> {
                val vm = fragment.viewModel
                vm.viewModelScope.launch {
                    val current = vm.filterState.value
                    // Types are checked before destinations, so when both lists have nothing
                    // enabled only the type message is emitted. Only a filter with at least one
                    // enabled type and one enabled destination reaches eventChannel.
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
                        vm.eventChannel.emit(current)
                    }
                }
            }
        }
        return false
    }
}
