package app.categorypicker

import app.zensanor.V8ZensanorNtCookie
import app.route4.Route
import app.route.selection.ScreenType
import com.lanretix.naviwalkplus.poi.category.CategoryListFragmentDirections
import com.lanretix.naviwalkplus.route.calretia.CalreTiaDirections
import com.lanretix.naviwalkplus.uicommon.parameter.route.ValdeVanInputArg
import com.lanretix.naviwalkplus.uicommon.parameter.web.WebViewInputArg

internal class NavDestinationLambda(private val destinationId: Int) : (Any) -> Any {

    override operator fun invoke(p1: Any): Any {
        // Any id other than 0 or 1 requires p1 to be a V8ZensanorNtCookie. A null name or value becomes empty,
        // so name "a" with a null value gives "a=;".
        return when (destinationId) {
            0 -> CategoryListFragmentDirections.toWebView(WebViewInputArg.createDefault(Route.PrivacyRoute))
            1 -> CalreTiaDirections.ToValdeVan(ValdeVanInputArg(ScreenType.NORMAL))
            else -> {
                // "name=value;" 形式の Cookie 文字列
                val cookie = p1 as V8ZensanorNtCookie
                "${cookie.name ?: ""}=${cookie.value ?: ""};"
            }
        }
    }

}
