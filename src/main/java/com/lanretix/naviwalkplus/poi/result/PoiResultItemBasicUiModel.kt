/*
 * Holds the values for the basic part of a POI result card. It exposes the narrowly typed
 * constructor arguments under wider types and derives three presence flags from nullable fields.
 * Equality, hashing and the string form are written by hand over all nine constructor values, so
 * instances built from equal inputs compare equal and hash alike.
 */
package com.lanretix.naviwalkplus.poi.result

import androidx.compose.runtime.internal.StabilityInferred
import app.style.ColorValue
import app.style.TextValue

/**
 * POI 結果カードの基本表示に必要な値だけをまとめた UI 用データ。
 */
@StabilityInferred(parameters = 0)
class PoiResultItemBasicUiModel(
    val name: String,
    categoryName: TextValue.RawText?,
    val shouldShowCategoryName: Boolean,
    openingStatusText: TextValue.ResourceText?,
    openingStatusColor: ColorValue.ResourceColor?,
    distance: TextValue.FormattedText<*>?,
    val thumbnailImageUrl: String?,
    val detailImageUrl: String?,
    imageCount: TextValue.FormattedText<*>?,
) {
    /**
     * The constructor takes narrower subtypes such as RawText or ResourceText, but these
     * properties expose only TextValue and ColorValue, so readers cannot rely on the specific
     * subtype.
     */
    val categoryName: TextValue? = categoryName
    val openingStatusText: TextValue? = openingStatusText
    val openingStatusColor: ColorValue? = openingStatusColor
    val distance: TextValue? = distance
    val imageCount: TextValue? = imageCount

    /**
     * Each flag is fixed at construction; for example, a null distance gives hasDistance false for
     * the life of the instance.
     */
    val hasThumbnailImageUrl = thumbnailImageUrl != null
    val hasOpeningStatusText = openingStatusText != null
    val hasDistance = distance != null

    /**
     * Compares the nine values in constructor order and returns false at the first mismatch; the
     * has-flags are left out because they follow from thumbnailImageUrl, openingStatusText and
     * distance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiResultItemBasicUiModel) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (categoryName != other.categoryName) {
            return false
        }
        if (shouldShowCategoryName != other.shouldShowCategoryName) {
            return false
        }
        if (openingStatusText != other.openingStatusText) {
            return false
        }
        if (openingStatusColor != other.openingStatusColor) {
            return false
        }
        if (distance != other.distance) {
            return false
        }
        if (thumbnailImageUrl != other.thumbnailImageUrl) {
            return false
        }
        if (detailImageUrl != other.detailImageUrl) {
            return false
        }
        if (imageCount != other.imageCount) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Folds the same nine values with multiplier 31; nullable values use Kotlin's
        // Any?.hashCode, which yields 0 for null, so equal instances always get equal hashes.
        var result = 0
        result = 31 * result + name.hashCode()
        result = 31 * result + categoryName.hashCode()
        result = 31 * result + shouldShowCategoryName.hashCode()
        result = 31 * result + openingStatusText.hashCode()
        result = 31 * result + openingStatusColor.hashCode()
        result = 31 * result + distance.hashCode()
        result = 31 * result + thumbnailImageUrl.hashCode()
        result = 31 * result + detailImageUrl.hashCode()
        result = 31 * result + imageCount.hashCode()

        return result
    }

    /**
     * Prints every constructor value in the same order as equals, with nulls shown as null.
     */
    override fun toString(): String {
        return "PoiResultItemBasicUiModel(" +
                "name=$name, " +
                "categoryName=$categoryName, " +
                "shouldShowCategoryName=$shouldShowCategoryName, " +
                "openingStatusText=$openingStatusText, " +
                "openingStatusColor=$openingStatusColor, " +
                "distance=$distance, " +
                "thumbnailImageUrl=$thumbnailImageUrl, " +
                "detailImageUrl=$detailImageUrl, " +
                "imageCount=$imageCount" +
                ")"
    }

    companion object
}
