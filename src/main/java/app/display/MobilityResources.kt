/*
 * Gives each mobility type a theme colour, a label and an icon as resource ids. getColor resolves
 * the colour id through a Context. The icon ids are also read by the move-icon code in this
 * package for RIDE guidance.
 */
package app.display

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.R

/** [MobilityType] のテーマカラーリソース ID。 */
val MobilityType.colorRes: Int
    /**
     * Colours are grouped by kind. Airplane and ferry share one colour, and bus, train and super
     * express train share the transit colour.
     */
    @ColorRes get() = when (this) {
        MobilityType.WALK -> R.color.guide_walk
        MobilityType.CAR -> R.color.guide_car
        MobilityType.AIRPLANE, MobilityType.FERRY -> R.color.guide_ferry_air
        MobilityType.BUS, MobilityType.TRAIN, MobilityType.SUPER_EXPRESS_TRAIN -> R.color.guide_transit
        // Bicycle reuses the car colour, although its label and icon are its own.
        MobilityType.BICYCLE -> R.color.guide_car
    }

/** [MobilityType] のテーマカラーを [Color] Int として返します（[colorRes] を解決）。 */
fun MobilityType.getColor(context: Context): Int = ContextCompat.getColor(context, colorRes)

/** [MobilityType] のラベルリソース ID。 */
val MobilityType.labelRes: Int
    /**
     * Every type has its own label string, and none are shared.
     */
    @StringRes get() = when (this) {
        MobilityType.WALK -> R.string.move_type_walk
        MobilityType.CAR -> R.string.move_type_car
        MobilityType.AIRPLANE -> R.string.move_type_airplane
        MobilityType.FERRY -> R.string.move_type_ferry
        MobilityType.BUS -> R.string.move_type_bus
        MobilityType.TRAIN -> R.string.move_type_train
        MobilityType.SUPER_EXPRESS_TRAIN -> R.string.move_type_super_express_train
        MobilityType.BICYCLE -> R.string.move_type_bicycle
    }

/** [MobilityType] のアイコンリソース ID。 */
val MobilityType.iconRes: Int
    /**
     * Every type maps to a distinct drawable. For a RIDE move without a line label,
     * resolveMoveDrawable uses this id and tints the result.
     */
    @DrawableRes get() = when (this) {
        MobilityType.WALK -> R.drawable.ic_guide_walk
        MobilityType.CAR -> R.drawable.ic_guide_car
        MobilityType.AIRPLANE -> R.drawable.ic_guide_airplane
        MobilityType.FERRY -> R.drawable.ic_guide_ferry
        MobilityType.BUS -> R.drawable.ic_guide_bus
        MobilityType.TRAIN -> R.drawable.ic_guide_train
        MobilityType.SUPER_EXPRESS_TRAIN -> R.drawable.ic_guide_super_express_train
        MobilityType.BICYCLE -> R.drawable.ic_guide_bicycle
    }
