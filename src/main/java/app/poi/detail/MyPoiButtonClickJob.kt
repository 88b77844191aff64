/*
 * Handles a MyPoi button press. Free users get a membership induction route. Other users get an
 * edit request for an existing MyPoi, or else a register request for the current POI.
 */
package app.poi.detail

import app.route4.InductionFunction
import app.route4.Route
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.mypoi.MyPoiEditScreenType

class MyPoiButtonClickJob(private val viewModel: PoiResultItemViewModel) {

    suspend operator fun invoke() {
        if (viewModel.memberStateUseCase.getPrimary().getMemberType().isFreeUser()) {
            viewModel.memberInductionEvent.emit(
                Route.MemberInduction(InductionFunction.POI_DETAIL_MY_POI)
            )
        } else {
            val action = when (val myPoi = viewModel.myPoiState.value) {
                is MyPoi -> MyPoiEditScreenType.Edit(myPoi)
                else -> viewModel.poiState.value?.let { MyPoiEditScreenType.Register(it) }
            }
            // With neither a MyPoi nor a current POI, action is null and nothing is emitted.
            action?.let { viewModel.myPoiEditEvent.emit(it) }
        }
    }
}
