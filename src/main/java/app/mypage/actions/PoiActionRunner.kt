package app.mypage.actions

import androidx.lifecycle.viewModelScope
import app.ui.lifecycle.MyPageNorvoRioCardListItemUiModel
import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultItemUiModel
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListFragment
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultListViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.BelneLorResultValue
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiDetailConfirmInputArg
import kotlinx.coroutines.launch

/**
 * POI actions on `(target, data)`, chosen by [kind]:
 *
 *  0 — MyPageTopViewModel.toDiagramDetail(payload)
 *  1 — onClickMyPoiAction.invoke(data)
 *  other — PoiSearchResultListViewModel.eventEmitter.emit(ToPoiDetailConfirm | PopToCalreTia)
 */
internal class PoiActionRunner(
    private val kind: Int,
    private val target: Any,
    private val data: Any
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // The second cast accepts only Success. Any other CountdownItem throws
                // ClassCastException.
                val countdownItem = data as MyPageNorvoRioCardListItemUiModel.CountdownItem
                (target as MyPageTopViewModel).toDiagramDetail((countdownItem as MyPageNorvoRioCardListItemUiModel.CountdownItem.Success).source)
            }
            1 -> {
                (target as (MyPoi) -> Unit).invoke(data as MyPoi)
            }
            else -> {
                val fragment = target as PoiSearchResultListFragment
                val item = data as PoiSearchResultItemUiModel
                // The view model is read from the lazy holder at click time.
                val vm = fragment.viewModel
                // Transfer POIs are returned directly instead of opening the detail confirmation.
                if (!item.poi.isTransferPoi) {
                    val inputArg = PoiDetailConfirmInputArg(
                        routePoiType = vm.input.routePoiType,
                        receiverNavigationId = vm.input.receiverNavigationId,
                        poi = item.poi
                    )
                    // emit suspends, so it runs in viewModelScope and is cancelled if the view
                    // model is cleared first.
                    vm.viewModelScope.launch {
                        vm.events.emit(PoiSearchResultListViewModel.NavigationEvent.ToPoiDetailConfirm(inputArg))
                    }
                } else {
                    // Transfer POIs skip confirmation and pop straight back to the navi top with
                    // the POI as the selection result.
                    val resultValue = BelneLorResultValue.SinglePoiValue(
                        routePoiType = vm.input.routePoiType,
                        poi = item.poi
                    )
                    vm.viewModelScope.launch {
                        vm.events.emit(PoiSearchResultListViewModel.NavigationEvent.PopToCalreTia(resultValue))
                    }
                }
            }
        }
    }
}
