/*
 * Groups the section UI models of the POI detail confirm screen. Header and basic information are
 * required, while every other section is nullable.
 */
package app.poi.detail

import app.poi.ui.PoiDetailBasicInformationUiModel
import app.poi.ui.PoiDetailConfirmHeaderUiModel
import app.poi.ui.PoiDetailConfirmImageUiModel
import app.poi.ui.PoiDetailItemUiModel
import app.poi.ui.PoiDetailProviderUiModel

data class PoiDetailConfirmUiModel(
    val headerUiModel: PoiDetailConfirmHeaderUiModel,
    val imageUiModel: PoiDetailConfirmImageUiModel?,
    val basicInformationUiModel: PoiDetailBasicInformationUiModel,
    val detailTextUiModels: List<PoiDetailItemUiModel>?,
    val couponUiModels: List<CouponUiModel>?,
    val hotelReservationUiModel: HotelReservationUiModel?,
    val providerUiModel: PoiDetailProviderUiModel?
) {
    /**
     * An empty companion lets extension functions be declared on
     * PoiDetailConfirmUiModel.Companion.
     */
    companion object
}
