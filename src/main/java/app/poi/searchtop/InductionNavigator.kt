/*
 * Builds the web view navigation direction from the input argument alone. The directions companion
 * passed first is ignored, so two calls with the same argument give equal directions whatever
 * companion is supplied.
 */
package app.poi.searchtop

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

// navigateInductionByMemberType に渡す WebView 画面への遷移の生成
internal class InductionNavigator : Function2<PoiSearchTopFragmentDirections.Companion, WebViewInputArg, PoiSearchTopFragmentDirections.ToWebViewDirections> {
    override fun invoke(arg1: PoiSearchTopFragmentDirections.Companion, arg2: WebViewInputArg): PoiSearchTopFragmentDirections.ToWebViewDirections {
        return PoiSearchTopFragmentDirections.ToWebViewDirections(arg2)
    }
}
