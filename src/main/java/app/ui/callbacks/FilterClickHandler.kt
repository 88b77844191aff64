/*
 * Handles a filter tap for the diagram detail screen. Logged-out and premium members get
 * TIMETABLE_FILTER emitted on screenChannel and go no further. Everyone else gets a DrabeRa
 * emitted on errorChannel. That DrabeRa is the current mapRequestState value or, when that is
 * null, one that buildFilter derives from selectedNodeState.
 */
package app.ui.callbacks

import app.route4.InductionFunction
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable
import diagram.filter.DrabeRa
import diagram.filter.DrabeRaElement
import diagram.filter.FirstNode

class FilterClickHandler(private val viewModel: DiagramDetailViewModel) {
    suspend operator fun invoke() {
        if (!viewModel.memberUseCase.isLoggedIn()) {
            viewModel.screenChannel.emit(InductionFunction.TIMETABLE_FILTER)
            return
        }
        if (viewModel.memberUseCase.isPremium()) {
            viewModel.screenChannel.emit(InductionFunction.TIMETABLE_FILTER)
            return
        }

        // Use the current filter, or build a default one from the loaded diagram
        val filter = viewModel.mapRequestState.value ?: run {
            // With neither a current filter nor a loaded detail, the handler returns without
            // emitting anything.
            val state = viewModel.selectedNodeState.value ?: return
            buildFilter(state)
        }

        viewModel.errorChannel.emit(filter)
    }

    private fun buildFilter(state: DiagramDetail): DrabeRa {
        // A Normal detail is congested if any of its weekday, saturday or holiday timetables
        // reports congested operation; a null timetable counts as not congested. For example, a
        // null weekday and a congested saturday give true.
        val isCongested = when (state) {
            is DiagramDetail.Normal -> state.timetables.let { timetables ->
                listOf<Timetable?>(
                    timetables.weekday,
                    timetables.saturday,
                    timetables.holiday
                ).any {
                    it?.hasCongestedOperation() == true
                }
            }
            is DiagramDetail.SpecifiedDate -> state.timetable.hasCongestedOperation()
        }
        val firstNode =
            if (isCongested) FirstNode.Valid(onlyFirstNode = false) else FirstNode.Unrestricted
        // Every legend type and destination starts with its flag set to true.
        return DrabeRa(
            firstNode = firstNode,
            types = state.legend.type.map { DrabeRaElement(it, true) },
            destinations = state.legend.destination.map { DrabeRaElement(it, true) }
        )
    }
}
