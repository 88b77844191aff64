package app.diagram2

import analytics.bridge.NavigationType
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanViewModel

/**
 * kind が 0 のとき WebView をモーダル表示、それ以外のときブックマーク一覧の読み込み
 */
class ModalOrBookmark(val target: Any, val kind: Int) : () -> Any? {

    /**
     * Returns Unit after the modal navigation, or the bookmark screen's current ui state. The target
     * type must match kind, or the cast throws.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = target as DiagramTopFragment
                fragment.navigate(fragment, NavigationType.MODAL, WebViewNavigation())
                Unit
            }
            else -> (target as ValdeVanViewModel).getUiState()
        }
    }
}
