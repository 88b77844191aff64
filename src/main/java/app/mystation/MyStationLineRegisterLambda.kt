/*
 * Builds a MyStationRegisterRequest from the selected PoiTransportLink and the input node name,
 * then shows loading and launches registration in the view model's scope. Node and link IDs come
 * from diagramParam when it is present. Otherwise they come from the first linkDirectionList
 * entry. If neither gives an ID, nothing is registered and loading is not shown.
 */
package app.mystation

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.diagram.mystation.MyStationLineSelectFragment
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink
import kotlinx.coroutines.launch
import app.transit.request.MyStationRegisterRequest
import com.afollestad.materialdialogs.MaterialDialog as UiEvent

class MyStationLineRegisterLambda(
    private val receiver: MyStationLineSelectFragment,
    private val transportLine: PoiTransportLink,
) : (UiEvent) -> Unit {
    /**
     * 乗り物選択ボタンがクリックされたときの処理
     */
    override fun invoke(p1: UiEvent) {
        val thisRef = this.receiver
        val viewModel = thisRef.viewModel
        val nodeName = viewModel.inputArg.nodeName
        // ダイヤ情報のパラメータがなければ路線の最初の方向から登録情報を作る
        val myStationRequest = run {
            val diagramParam = transportLine.diagramParam
            // The return@run null exits only the run block, making myStationRequest null; invoke
            // itself returns at the next null check.
            val nodeId = if (diagramParam != null) {
                diagramParam.nodeId
            } else {
                transportLine.linkDirectionList?.firstOrNull()?.nodeId ?: return@run null
            }
            val linkDiagramParam = transportLine.diagramParam
            val linkId = if (linkDiagramParam != null) {
                linkDiagramParam.linkId
            } else {
                transportLine.linkDirectionList?.firstOrNull()?.linkId ?: return@run null
            }
            // The display name prefers airLinkName; with airLinkName null and name "Line A" the
            // request carries "Line A".
            MyStationRegisterRequest(nodeId, nodeName, linkId,
                    transportLine.airLinkName ?: transportLine.name)
        }
        val nonNullRequest = myStationRequest ?: return
        // Loading is shown only after a complete request exists, so an incomplete link never
        // leaves a spinner up.
        viewModel.loadingState.showLoading()
        // viewModelScope is cancelled when the view model is cleared, so registration does not
        // outlive it.
        viewModel.viewModelScope.launch {
            viewModel.myStationUseCase.second().register(nonNullRequest, viewModel.eventSource)
        }
    }
}
