/*
 * Creates the web view navigation direction using only the second argument. The companion argument
 * is never read, so the result depends solely on the input argument given by the caller.
 */
package app.poi.searchtop

import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragmentDirections
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

// navigateByMemberType に渡す WebView 画面への遷移の生成
internal class MemberTypeNavigator : Function2<PoiSearchTopFragmentDirections.Companion, WebViewInputArg, PoiSearchTopFragmentDirections.ToWebViewDirections> {
    override fun invoke(arg1: PoiSearchTopFragmentDirections.Companion, arg2: WebViewInputArg): PoiSearchTopFragmentDirections.ToWebViewDirections {
        return PoiSearchTopFragmentDirections.ToWebViewDirections(arg2)
    }
}
