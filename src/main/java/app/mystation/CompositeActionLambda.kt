/*
 * Implements a one-argument callback whose behaviour is selected by capturedId, with modelLow and
 * modelTier carrying the objects each branch needs. Branch 0 runs when a dialog is confirmed. It
 * builds a registration request from a DiagramHistory's node and line, puts the fragment's view
 * model into the loading state and launches RegisterSubmit in that view model's scope. Any other
 * id rebuilds a detail header section from a header UI model and the hosting
 * PoiResultItemFragment. Both branches return Unit.
 */
package app.mystation

import com.afollestad.materialdialogs.MaterialDialog
import app.route.ui.ErrorDialogViewModel
import androidx.lifecycle.viewModelScope
import app.poi.detail.PoiResultItemDetailHeaderUiModel
import app.poi.ui.DetailHeaderItem
import app.ui.callbacks2.MapPoiActionRunner
import app.poi.detail.PoiImageClickFunction
import app.poi.detail.ShowAllImageAction
import app.ui.callbacks2.PoiDetailActionRunner
import app.ui.callbacks2.PoiResultActionRunner
import com.lanretix.naviwalkplus.diagram.mystation.MyStationRegisterTopFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import app.transit.request.MyStationRegisterRequest
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import kotlinx.coroutines.launch

class CompositeActionLambda(
    val capturedId: Int,
    val modelLow: Any?,
    val modelTier: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? =
        when (capturedId) {
            0 -> {
                // The dialog is only type-checked; a wrong argument type throws here, before any
                // request is built.
                input as MaterialDialog
                val fragment = modelLow as MyStationRegisterTopFragment
                val history = modelTier as DiagramHistory
                val viewModel = fragment.myStationViewModel
                // Registers the station and line of the history entry as my station.
                val node = history.node
                val line = history.line
                val request = MyStationRegisterRequest(node.id, node.name, line.id, line.name)
                // The status is set synchronously before the launch, so the loading state is in
                // place before RegisterSubmit starts running.
                viewModel.loadingState.updateStatus(ErrorDialogViewModel.Status.LoadingStatus)
                viewModel.viewModelScope.launch { RegisterSubmit(viewModel, request)() }
                Unit
            }
            else -> {
                val headerUiModel = input as PoiResultItemDetailHeaderUiModel
                val headerSection = modelLow as com.xwray.groupie.Section
                val fragment = modelTier as PoiResultItemFragment
                // Section.update replaces the section's contents with this single header item, so
                // a repeated call swaps the header rather than adding another.
                headerSection.update(
                    listOf(
                        DetailHeaderItem(
                            headerUiModel,
                            PoiResultActionRunner(fragment, 4),
                            PoiDetailActionRunner(fragment, 3),
                            MapPoiActionRunner(fragment, 4),
                            PoiImageClickFunction(fragment.resultViewModel),
                            ShowAllImageAction(fragment.resultViewModel),
                        ),
                    ),
                )
                Unit
            }
        }
}
