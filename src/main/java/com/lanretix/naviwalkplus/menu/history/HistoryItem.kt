/*
 * Defines the list entries of the history edit screen and their icons. POI and diagram entries
 * share the Presentable shape of text, optional subtext and optional icon, while route entries
 * carry a prebuilt route UI model. Every entry keeps the history record it was built from, which
 * key and the delete dispatch use.
 */
package com.lanretix.naviwalkplus.menu.history

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import app.factory.PoiHistory
import app.ui.image.DrawableValue
import app.routehistory.RouteHistory
import app.ui.routemodel.RouteHistoryListItemBaseUiModel
import app.style.TextValue

sealed interface HistoryItem {
    // Identity of the entry, taken from the history record it was built from
    val key: Any
        get() = when (this) {
            is Presentable.Poi -> when (val c = source) {
                is PoiHistory.CategoryHistory -> c.categoryItem
                is PoiHistory.FreeWordHistory -> c.word
                is PoiHistory.SinglePoiHistory -> c.poi
                is PoiHistory.MyPoiHistory -> c.myPoiKey
            }
            is Presentable.Diagram -> source
            is Route -> source.key
        }

    sealed interface Presentable: HistoryItem {
        val icon: HistoryItemIcon?

        val mainText: TextValue

        val subText: TextValue?

        fun hasIcon() = icon != null

        fun hasSubText() = subText != null

        /**
         * subText defaults to null and the POI handler never sets it, so hasSubText is false for
         * the POI entries it builds.
         */
        data class Poi(override val mainText: TextValue, override val subText: TextValue? = null, override val icon: HistoryItemIcon?, val source: PoiHistory): Presentable

        data class Diagram(override val mainText: TextValue, override val subText: TextValue?, override val icon: HistoryItemIcon?, val source: DiagramHistory) : Presentable
    }

    data class Route(val baseUiModel: RouteHistoryListItemBaseUiModel, val source: RouteHistory) : HistoryItem

    companion object
}

sealed interface HistoryItemIcon {
    // Dimension resource id for the icon size
    val sizeRes: Int

    /**
     * The view model's handlers never pass sizeRes, so these defaults, which differ between the
     * two kinds, always apply there.
     */
    data class WithDrawableValue(override val sizeRes: Int = 2131165294, val icon: DrawableValue): HistoryItemIcon

    data class WithUrl(override val sizeRes: Int = 2131165293, val url: String?, val errorDrawableValue: DrawableValue): HistoryItemIcon
}
