/*
 * Carries the values shown in the detail panel of one POI result, most of them optional. Equality,
 * hashing and the string form are written out by hand over all twelve constructor values, so
 * instances with equal inputs compare equal and hash alike. The coupon list arrives as an
 * ArrayList but is exposed only as a read-only List.
 */
package com.lanretix.naviwalkplus.poi.result

import androidx.compose.runtime.internal.StabilityInferred
import app.poi.detail.CouponUiModel
import app.poi.detail.HotelReservationUiModel
import app.poi.ui.PoiDetailItemUiModel
import app.poi.ui.PoiDetailProviderUiModel
import com.lanretix.naviwalkplus.domainmodel.Coordinate

/**
 * 詳細パネルで表示する補足情報を表す UI 用データ。
 */
@StabilityInferred(parameters = 0)
class PoiResultItemDetailUiModel(
    val coordinate: Coordinate,
    val address: PoiDetailItemUiModel,
    val phone: PoiDetailItemUiModel?,
    val detailTexts: List<PoiDetailItemUiModel>,
    val shouldShowDetailTextsShowMore: Boolean,
    val transportLinkUiModel: TransportLinkUiModel?,
    couponUiModels: ArrayList<CouponUiModel>?,
    val hotelReservationUiModel: HotelReservationUiModel?,
    val note: String?,
    val poiReportUrl: String?,
    val providerUiModel: PoiDetailProviderUiModel?,
    val shouldShowRecommendApp: Boolean,
) {
    /**
     * Exposed as a List so callers get only read access; the same ArrayList object is kept rather
     * than copied, so changes made through the caller's reference still show here.
     */
    val couponUiModels: List<CouponUiModel>? = couponUiModels

    /**
     * Checks all twelve values in constructor order and returns false at the first difference;
     * list values such as detailTexts and couponUiModels compare element by element in order, and
     * two null coupon lists count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PoiResultItemDetailUiModel) {
            return false
        }
        if (coordinate != other.coordinate) {
            return false
        }
        if (address != other.address) {
            return false
        }
        if (phone != other.phone) {
            return false
        }
        if (detailTexts != other.detailTexts) {
            return false
        }
        if (shouldShowDetailTextsShowMore != other.shouldShowDetailTextsShowMore) {
            return false
        }
        if (transportLinkUiModel != other.transportLinkUiModel) {
            return false
        }
        if (couponUiModels != other.couponUiModels) {
            return false
        }
        if (hotelReservationUiModel != other.hotelReservationUiModel) {
            return false
        }
        if (note != other.note) {
            return false
        }
        if (poiReportUrl != other.poiReportUrl) {
            return false
        }
        if (providerUiModel != other.providerUiModel) {
            return false
        }
        if (shouldShowRecommendApp != other.shouldShowRecommendApp) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // Starts at 0 and, for each of the twelve values, computes result = 31 * result + hash,
        // letting Int overflow wrap; null values add 0 through Kotlin's Any?.hashCode. Using the
        // same values as equals keeps equal instances at equal hashes.
        var result = 0
        result = 31 * result + coordinate.hashCode()
        result = 31 * result + address.hashCode()
        result = 31 * result + phone.hashCode()
        result = 31 * result + detailTexts.hashCode()
        result = 31 * result + shouldShowDetailTextsShowMore.hashCode()
        result = 31 * result + transportLinkUiModel.hashCode()
        result = 31 * result + couponUiModels.hashCode()
        result = 31 * result + hotelReservationUiModel.hashCode()
        result = 31 * result + note.hashCode()
        result = 31 * result + poiReportUrl.hashCode()
        result = 31 * result + providerUiModel.hashCode()
        result = 31 * result + shouldShowRecommendApp.hashCode()

        return result
    }

    /**
     * Prints all twelve values in the same order as equals, so a log line shows which one made two
     * instances differ.
     */
    override fun toString(): String {
        return "PoiResultItemDetailUiModel(" +
                "coordinate=$coordinate, " +
                "address=$address, " +
                "phone=$phone, " +
                "detailTexts=$detailTexts, " +
                "shouldShowDetailTextsShowMore=$shouldShowDetailTextsShowMore, " +
                "transportLinkUiModel=$transportLinkUiModel, " +
                "couponUiModels=$couponUiModels, " +
                "hotelReservationUiModel=$hotelReservationUiModel, " +
                "note=$note, " +
                "poiReportUrl=$poiReportUrl, " +
                "providerUiModel=$providerUiModel, " +
                "shouldShowRecommendApp=$shouldShowRecommendApp" +
                ")"
    }

    companion object
}
