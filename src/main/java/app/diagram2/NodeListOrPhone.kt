package app.diagram2

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.nav.MapPreset
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditItems
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.NodeListInputArg
import kotlinx.coroutines.launch

/**
 * kind が 0 のとき入力文字列でノード一覧の処理を開始、それ以外のとき電話番号の入力処理
 */
class NodeListOrPhone(val activity: Fragment, val value: Any, val kind: Int) : () -> Unit {
    /**
     * When kind is 0, value must be a String and activity a DiagramTopFragment. Otherwise they
     * must be an Input item and a MyPoiEditFragment, or the casts throw.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = (activity as DiagramTopFragment).viewModel
                val top = NodeListInputArg.FromDiagramTop(value as String)
                // The call is launched in the view model's scope, so it outlives the fragment's
                // view and is cancelled only when the view model is cleared.
                viewModel.viewModelScope.launch {
                    viewModel.eventChannel.emit(top)
                }
            }
            else -> {
                val fragment = activity as MyPoiEditFragment
                fragment.showDialog(MapPreset.TEXT, R.string.phone_title, value as MyPoiEditItems.Item.Input) { phone ->
                    val poiState = fragment.viewModel.poiState
                    poiState.value = poiState.value.copy(poi = poiState.value.poi.copyPoi(phone = phone))
                }
            }
        }
    }
}
