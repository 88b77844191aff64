/*
 * Models one search-history entry as a sealed hierarchy of four variants, each stamped with an
 * update time, so a `when` over PoiHistory can be exhaustive without an else branch.
 */
package app.factory

import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import java.time.LocalDateTime

sealed class PoiHistory() {
    abstract val updateTime: LocalDateTime

    data class FreeWordHistory(
        override val updateTime: LocalDateTime,
        val word: String,
    ) : PoiHistory()

    data class CategoryHistory(
        override val updateTime: LocalDateTime,
        val categoryItem: CategoryItem
    ) : PoiHistory()

    data class SinglePoiHistory(
        override val updateTime: LocalDateTime,
        val poi: Poi,
    ) : PoiHistory()

    /**
     * Unlike SinglePoiHistory, this variant also keeps the myPoiKey string alongside the POI.
     */
    data class MyPoiHistory(
        override val updateTime: LocalDateTime,
        val poi: Poi,
        val myPoiKey: String,
    ) : PoiHistory()
}
