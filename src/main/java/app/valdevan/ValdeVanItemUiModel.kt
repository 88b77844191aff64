/*
 * A UI model for one saved route row. It wraps the stored bookmark and an enabled flag, and
 * precomputes the row's title, date text, route method icon and label, unused section text, key
 * text and detail text.
 */
package app.valdevan

import app.display.labelRes
import app.map.gl.DateTimeUtils
import app.nav.RouteSearchMethodResources
import app.route.bookmark.ValdeVan
import app.style.ColorValue
import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import raltefen.TimeFormat
import routesearch.toRouteSearchMethod
import com.lanretix.naviwalkplus.R

data class ValdeVanItemUiModel(
    val valdeVan: ValdeVan,
    val enabled: Boolean,
) {
    val valdeVanTitle: String
    val valdeVanDateText: TextValue
    val routeMethodDrawableRes: DrawableValue.ResourceWithTint
    val routeMethodName: TextValue.ResourceText
    val unUseSectionList: String?
    val saveDateText: String
    val valdeVanDetail: TextValue

    /**
     * Every derived field is computed once here; data-class equality still compares only
     * valdeVan and enabled.
     */
    init {
        val valdeVanRequest = valdeVan.request
        val valdeVanSetInfo = valdeVanRequest.baseRequest
        // The via names are joined with spaces plus a trailing space. Start "A", via ["B", "C"]
        // and goal "D" give "A → B C D", and an empty via list gives "A → D".
        val viaText = if (valdeVanSetInfo.via.isEmpty()) {
            ""
        } else {
            valdeVanSetInfo.via.joinToString(separator = " ", postfix = " ") {
                it.name
            }
        }

        // The route type is converted once and reused for both the icon and the label.
        val routeSearchMethod = toRouteSearchMethod(valdeVanRequest.routeType)
        // FIRST and LAST bases format the date without a time of day, and every other basis adds
        // HH:mm.
        val startAndEndDay = when (valdeVanSetInfo.timeCondition.basis) {
            TimeBasis.FIRST, TimeBasis.LAST ->
                DateTimeUtils.formatJapanese(
                    valdeVanSetInfo.timeCondition.time,
                    TimeFormat.yyyyMd_slash_E
                )

            else ->
                DateTimeUtils.formatJapanese(
                    valdeVanSetInfo.timeCondition.time,
                    TimeFormat.yyyyMd_slash_E_HHmm_colon
                )
        }

        valdeVanTitle =
            valdeVanSetInfo.start.name + " → " + viaText + valdeVanSetInfo.goal.name
        // The time, a space, then the basis label, as the NAVI top shows it.
        valdeVanDateText = TextValue("$startAndEndDay ") + TextValue.ResourceText(valdeVanSetInfo.timeCondition.basis.labelRes)
        // The route method icon is always tinted with text_dark_primary.
        routeMethodDrawableRes = DrawableValue.ResourceWithTint(
            RouteSearchMethodResources.getIconRes(routeSearchMethod),
            ColorValue.ResourceColor(R.color.text_dark_primary)
        )

        routeMethodName = TextValue.ResourceText(RouteSearchMethodResources.getLabelRes(routeSearchMethod))
        // Stays null when there is no list; section names are joined with ", ".
        unUseSectionList = valdeVanSetInfo.unUseSectionList?.joinToString {
            it.name
        }
        // saveDateText takes the bookmark's key as is, with no date formatting.
        saveDateText = valdeVan.key
        valdeVanDetail = valdeVan.routeSpecifiedText
    }

}
