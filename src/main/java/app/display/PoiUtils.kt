@file:JvmName("PoiUtils")

package app.display

import androidx.annotation.DrawableRes
import app.format.DistanceFormatter
import app.style.ColorValue
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.lanretix.naviwalkplus.domainmodel.poi.Category
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryLevel
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import com.lanretix.naviwalkplus.R

/**
 * [Poi] のカテゴリラベルを返します。
 *
 * [Poi.Spot] / [Poi.CategorizedPoi] はそれぞれの [Category] を抽出し、その他は null を返します。
 *
 * @return カテゴリラベルT、または null
 */
val Poi.categoryLabel: TextValue.RawText?
    get() = when (this) {
        is Poi.Spot -> findCategoryLabel(mainCategory, categories)
        is Poi.CategorizedPoi -> findCategoryLabel(mainCategory, categories)
        else -> null
    }

/**
 * 基準座標からの [Poi] の距離ラベル文字列を返します。
 *
 * @param baseCoordinate 基準座標。null の場合は null を返します
 * @return 距離ラベルT、または null
 */
fun Poi.getDistanceLabel(baseCoordinate: Coordinate?): TextValue.FormattedText<*>? {
    // Without a base coordinate there is no distance, so no label is produced.
    baseCoordinate ?: return null
    val distance = Distance.distanceBetween(coord, baseCoordinate)
    // The distance is formatted with its unit first, then inserted into the coordinate_distance
    // string.
    return TextValue.FormattedText(R.string.coordinate_distance, DistanceFormatter.formatDistanceWithUnit(distance.meterValue))
}

/**
 * [Poi] の種別に応じたアイコンリソース ID を返します。
 *
 * @return アイコンリソース ID
 */
@get:DrawableRes
val Poi.iconRes: Int
    get() = when (this) {
        is Poi.FerryPort -> R.drawable.ic_guide_ferry

        is Poi.BusStop -> R.drawable.ic_guide_bus

        is Poi.Station -> R.drawable.ic_guide_train

        is Poi.Airport -> R.drawable.ic_guide_airplane

        is Poi.Spot, is Poi.UnknownNode -> R.drawable.ic_guide_location

        is Poi.Other -> R.drawable.ic_icon_false
    }

/**
 * [Poi.Spot] の営業種別に応じたカラーを返します。
 *
 * [Poi.Spot] でない場合や営業情報がない場合は null を返します。
 *
 * @return 営業種別に対応する [ColorValue.ResourceColor]、または null
 */
val Poi.openingHoursInfo: ColorValue.ResourceColor?
    get() = (this as? Poi.Spot)?.openingHours?.let {
        // Only a spot with opening hours gets a color; any other POI, or a spot without hours,
        // gives null.
        ColorValue.ResourceColor(OpeningHoursTextMapper.getStatusColorRes(it))
    }

/**
 * [Poi.Spot] の営業状態ラベル [TextValue] を返します。
 *
 * [Poi.Spot] でない場合や営業情報がない場合は null を返します。
 *
 * @return 営業状態に対応するラベルT、または null
 */
val Poi.openingHoursLabel: TextValue.ResourceText?
    get() = (this as? Poi.Spot)?.openingHours
        ?.let { TextValue.ResourceText(OpeningHoursTextMapper.getStatusTextRes(it)) }

/**
 * カテゴリのリストから小カテゴリ名を取得します。
 *
 * @return 小カテゴリ名。該当がない場合は null
 */
fun List<Category>?.getSmallCategoryName(): String? {
    // Takes the first SMALL category in list order; a null list or no match gives null.
    return this?.firstOrNull { it.level == CategoryLevel.SMALL }?.name
}

/** メインカテゴリ名、なければ小カテゴリ名、中カテゴリ名の順でラベルを返します。 */
fun findCategoryLabel(category: Category?, list: List<Category>?): TextValue.RawText? {
    // The main category name wins. A null main category or name falls back to the first SMALL
    // entry, then to the first MIDDLE entry.
    return category?.name?.let { TextValue.RawText(it) }
        ?: list?.firstOrNull { it.level == CategoryLevel.SMALL }?.name?.let { TextValue.RawText(it) }
        ?: list?.firstOrNull { it.level == CategoryLevel.MIDDLE }?.name?.let { TextValue.RawText(it) }
}
