/*
 * Models the categories offered on the map top bar as either a fallback entry with fixed resources
 * or an item derived from a CategoryType. The item's label and icon come from that type's
 * mappings.
 */
package app.poicategory

import app.poi.display.getCategoryLabelRes
import app.poi.display.getCategoryIconRes
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType

sealed class MapTopCategory(
    val labelRes: Int,
    val iconRes: Int?
) {
    class FallbackCategory(
        labelRes: Int,
        iconRes: Int?,
    ) : MapTopCategory(labelRes, iconRes) {
        companion object {
            /**
             * Shared fallback entry with no icon.
             */
            @JvmField
            val DEFAULT = FallbackCategory(2131952316, null)
        }
    }

    class CategoryItem(
        val categoryType: CategoryType,
    ) : MapTopCategory(
        labelRes = categoryType.getCategoryLabelRes(),
        iconRes = categoryType.getCategoryIconRes()
    ) {
        /**
         * Equality and hashing use only categoryType, so two items of the same type are equal
         * regardless of their resources.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return when (other) {
                is CategoryItem -> other.categoryType == categoryType
                else -> false
            }
        }

        override fun hashCode(): Int {
            return categoryType.hashCode()
        }

        override fun toString(): String {
            return "Category(categoryType=$categoryType)"
        }

        companion object {
            /**
             * Returns the four preset categories in this display order.
             */
            fun defaultItems() = listOf(
                CategoryItem(CategoryType.STATION),
                CategoryItem(CategoryType.CONVENIENCE_STORE),
                CategoryItem(CategoryType.HOTEL),
                CategoryItem(CategoryType.CAFE),
            )
        }
    }
}
