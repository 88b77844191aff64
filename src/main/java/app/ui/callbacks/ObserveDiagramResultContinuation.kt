/*
 * Handles a diagram-detail API result for the detail view model. An error shows a retryable error
 * dialog and stops. A success writes, in order: the line, direction and node names; the built
 * result UI model; the raw detail; and the selected day-type tab. It then resolves the my-station
 * state once, shows loading, and finally records the station in history. Each step writes the view
 * model's state holders, so observers see the updates one after another.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import app.activity.ApiResult
import app.route.ui.ErrorDialogViewModel
import app.style.TextValue
import app.ui.routemodel.MinoToUiModel
import app.ui.routemodel.TransportIconUiModel
import app.ui.routemodel.TransportInformationUiModel
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import com.lanretix.naviwalkplus.diagram.detail.fetchMyStationIfNeeded
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import kotlinx.coroutines.launch

suspend fun observeDiagramResultContinuation(
    viewModel: DiagramDetailViewModel,
    result: ApiResult<*>
) {
    // Any result that is neither success nor error is rejected by throwing
    // NoWhenBranchMatchedException.
    val resultValue = if (result is ApiResult.SuccessResult<*>) {
        // The success payload must be a DiagramDetail, or this cast throws.
        result.data as DiagramDetail
    } else {
        if (result !is ApiResult.ErrorResult) {
            throw NoWhenBranchMatchedException()
        } else {
            // API error
            viewModel.progressController.showErrorDialog(
                listener = object : ErrorDialogViewModel.Listener {
                    // Fetch diagram again
                    override fun onAction() = viewModel.fetchDiagram()
                }
            )
            // Returning here leaves all screen state as it was before the failed call.
            return
        }
    }

    // Save line and node names to screen model
    val diagramDetailState = viewModel.diagramDetailState
    val detailUiModel = diagramDetailState.value
    val line = resultValue.line
    val nodeName = resultValue.node.name
    val direction = line.directionName
    // copy keeps the other fields of the current detail state and replaces only these three.
    diagramDetailState.value = detailUiModel.copy(line = line.name, direction = direction, nodeName = nodeName)

    // Build result UI model
    val memberType = viewModel.memberUseCase.getMemberType()
    val iconUriList = line.stationNumberingUrls
    val iconDrawableList = line.lineLabelTypes
    val lineColor = line.lineColor
    val mobilityType = line.mobilityType
    val iconModel = TransportIconUiModel.createWithDefaultSize(
        stationNumberingUrl = iconUriList,
        labelIconTypeList = iconDrawableList,
        lineColorInt = lineColor,
        mobilityType = mobilityType
    )
    val transportIcon = iconModel
    val ruby = resultValue.node.ruby
    // The result model needs a non-null colour, so a missing line colour becomes 0, while the icon
    // model above gets the nullable value.
    val lineColorId = line.lineColor ?: 0
    val minoToModel = MinoToUiModel.create(
        resultValue.minoToList,
        memberType
    )
    // An empty list is treated like null, so no transport information model is built for it.
    val transportInformation = resultValue.transportInformationList
        ?.takeIf { it.isNotEmpty() }
        ?.let { TransportInformationUiModel(it) }
    val displayDateAttentionText =
        resultValue.displayDateAttention?.let { TextValue.RawText(it) }
    viewModel.selectedStationState.value = DiagramDetailResultUiModel(
        ruby,
        lineColorId,
        minoToModel,
        transportInformation,
        transportIcon,
        displayDateAttentionText
    )

    // Save node to screen model
    viewModel.selectedNodeState.value = resultValue

    // Select normal or specified date diagram screen
    val selectedTabState = viewModel.selectedTabState
    val diagramDetailInput = viewModel.diagramDetailInput
    // A Normal result keeps a tab already chosen, else takes the input's day type when one was
    // given, else its own. A SpecifiedDate result leaves no day-type tab selected.
    val newDayType = if (selectedTabState.value != null && resultValue is DiagramDetail.Normal) {
        selectedTabState.value
    } else {
        when (resultValue) {
            is DiagramDetail.Normal -> {
                if (selectedTabState.value != null || diagramDetailInput.dayType == null) {
                    resultValue.dayType
                } else {
                    diagramDetailInput.dayType
                }
            }
            is DiagramDetail.SpecifiedDate -> null
        }
    }
    selectedTabState.value = newDayType

    // Resolve my station state once, depending on the mobility type
    val mobilityType2 = line.mobilityType
    val trackerState = viewModel.trackerState
    // Only an unresolved (null) tracker state is resolved here; a state already set by an earlier
    // result is left alone.
    if (trackerState.value == null) {
        val isRegistrable = mobilityType2.isMyStationRegistrable
        if (!isRegistrable) {
            // My station cannot be registered for this mobility type
            trackerState.compareAndSet(null, DiagramDetailViewModel.DiagramDetailState.Unregistered)
        } else {
            // Fetch my station
            val scope = viewModel.viewModelScope
            // Launched in the view model scope, so this function goes on without waiting for the
            // fetch to finish.
            scope.launch { viewModel.fetchMyStationIfNeeded() }
        }
    }

    viewModel.progressController.showLoading()

    // Save station to history
    val diagramHistory = DiagramHistory(
        node = resultValue.node,
        line = line,
        directionType = diagramDetailInput.direction
    )
    // insertAndDeleteOld suspends, so this function returns only after the history write
    // completes.
    viewModel.historyUseCase.second().insertAndDeleteOld(
        diagramHistory = diagramHistory
    )
}
