/*
 * Handles a switch toggle in the type list by emitting a new filter state in which only the named
 * type takes the new enabled flag, leaving the first-node setting and destinations unchanged.
 */
package app.drabera

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.diagram.drabera.DrabeRaFragment
import diagram.filter.DrabeRaElement
import kotlinx.coroutines.launch

class TypeFilterCallback(
    private val fragment: DrabeRaFragment,
) : (String, Boolean) -> Unit {

    override fun invoke(title: String, selected: Boolean) {
        val viewModel = fragment.viewModel
        // The current value is read inside the coroutine, so the copy builds on whatever
        // filterState holds when it runs.
        viewModel.viewModelScope.launch {
            // Update the filter state with the new type filter
            viewModel.filterState.emit(
                copyFilterState(
                    viewModel.filterState.value,
                    null,
                    listOf(DrabeRaElement(title, selected)),
                )
            )
        }
    }
}
