/*
 * Turns a POI and a positioning result into the confirm screen's UI model in one call to build.
 * Spot-only data such as detail texts, opening hours, images, coupons and the hotel link comes
 * through the Poi.Spot cast and is null for other POI kinds. Name, category, address, phone,
 * coordinates and map provider come from any Poi. The image, coupon, hotel and provider sections
 * become null rather than empty when there is nothing to show. The distance appears only when
 * positioning yields a coordinate that is not approximate.
 */
package app.poi.detail

import app.display.categoryLabel
import android.net.Uri
import app.activity.ApiResult
import app.display.OpeningHoursTextMapper
import app.format.DistanceFormatter
import app.poi.ui.PoiDetailBasicInformationUiModel
import app.poi.ui.PoiDetailConfirmHeaderUiModel
import app.poi.ui.PoiDetailConfirmImageUiModel
import app.poi.ui.PoiDetailItemUiModel
import app.poi.ui.PoiDetailProviderUiModel
import app.style.ColorValue
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.domainmodel.poi.PoiImage
import com.lanretix.naviwalkplus.domainmodel.poi.PoiSearchLocation
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import com.lanretix.naviwalkplus.poi.R

/**
 * POIと測位結果から [PoiDetailConfirmViewModel] で表示するUIモデルを組み立てる。
 */
internal class PoiDetailConfirmResultBuilder(
    private val poi: Poi,
    private val positioning: ApiResult<PoiSearchLocation.PositioningValue>,
) {
    fun build(): PoiDetailConfirmUiModel {
        val pos = positioning.dataOrNull // 位置情報取得結果データ
        val fullPoi = poi as? Poi.Spot // Spotの場合にのみ利用できる情報

        // 詳細POI情報/施設説明
        val details = fullPoi?.detailTexts?.map {
            // Each detail text pair is kept as raw label and value; the list is null for non-Spot
            // POIs but stays an empty list when a Spot has no detail texts.
            PoiDetailItemUiModel(
                label = TextValue.raw(it.label),
                value = TextValue.raw(it.value),
            )
        }

        // 提供元
        // SpotDetailの先頭要素のprovider情報を利用する
        // (先頭要素以外の提供元情報は捨てる)
        val detailName = fullPoi?.details?.firstOrNull()?.provider?.name
        // No provider model is built only when both the first detail's provider name and the map
        // provider are null or empty, so a map provider alone still produces a model.
        val provider = if (detailName.isNullOrEmpty() && poi.mapProvider.isNullOrEmpty()) {
            null
        } else {
            PoiDetailProviderUiModel(
                mapProvider = poi.mapProvider,
                // 提供元名が存在する場合のみメッセージを設定する
                poiProvider = detailName?.let {
                    TextValue.FormattedText(R.string.poi_detail_credit, it)
                },
            )
        }

        // 営業ステータス
        val openingHours = fullPoi?.openingHours
        // Status text and color both come from the same opening hours through
        // OpeningHoursTextMapper, so they are either both set or both null.
        val openingStatusText = openingHours?.let {
            TextValue.ResourceText(OpeningHoursTextMapper.getStatusTextRes(it))
        }
        val openingStatusColor = openingHours?.let {
            ColorValue.ResourceColor(OpeningHoursTextMapper.getStatusColorRes(it))
        }

        // 直線距離
        val distance = pos?.coordinateIfNotApproximate?.let {
            // Built only when the positioning result has data and its coordinateIfNotApproximate
            // is non-null. The straight-line distance in metres between the POI and that
            // coordinate is formatted with a unit and placed into the common distance string.
            TextValue.FormattedText(
                R.string.common_distance_text,
                DistanceFormatter.formatDistanceWithUnit(Distance.distanceBetween(poi.coord, it).meterValue),
            )
        }

        // The header is always built; only its status and distance parts can be null.
        val header = PoiDetailConfirmHeaderUiModel(
            name = poi.name,
            displayCategory = poi.categoryLabel,
            openingStatusText = openingStatusText,
            openingStatusColor = openingStatusColor,
            distanceText = distance,
        )

        // 画像リスト 一枚目 + 枚数表記のみ
        val images = fullPoi?.extraInformation?.imageList?.map(PoiImage::path)
        // Null when there are no image paths or the first path is empty. Otherwise the model holds
        // the first path and the total count, so three paths give the first one and a count text
        // of 3.
        val image = if (images.isNullOrEmpty()) {
            null
        } else {
            val firstImageUrl = images.first().takeUnless {
                it.isEmpty()
            }
            firstImageUrl?.let { imageUrl ->
                PoiDetailConfirmImageUiModel(
                    imageUrl = imageUrl,
                    imageCountText = TextValue.FormattedText(R.string.poi_result_item_view_photo_info, images.size),
                )
            }
        }

        // 基本情報
        val addressName = poi.addressName
        val postalCode = poi.postalCode
        // 郵便番号もある場合は郵便番号付きで表示する
        val address = if (!addressName.isNullOrEmpty() && !postalCode.isNullOrEmpty()) {
            // Format arguments go postal code first, then address; a postal code with no address
            // yields no address text at all.
            TextValue.formatted(R.string.poi_detail_address_with_postal_code, postalCode, addressName)
        } else if (!addressName.isNullOrEmpty()) {
            TextValue.raw(addressName)
        } else {
            null
        }
        // The phone is wrapped as-is, so an empty string still produces a text, whereas the
        // address treats an empty string as missing.
        val phone = poi.phone?.let { TextValue.RawText(it) }
        val openingHoursSummary = fullPoi?.openingHoursSummary?.let { TextValue.RawText(it) }
        // The regular holiday value is put into a resource format string; like the opening hours
        // summary, it is present only for Spots.
        val closed = fullPoi?.regularHoliday?.let {
            TextValue.FormattedText(R.string.poi_detail_regular_holiday, it)
        }
        val basicInformation = PoiDetailBasicInformationUiModel(
            addressText = address,
            phoneText = phone,
            openingHoursText = openingHoursSummary,
            regularHolidayText = closed,
        )

        // Computes the coupon list and the hotel link in one block and destructures the returned
        // pair here.
        val (voucher, hotelReservationUrl) = run {
            // クーポン(アフィリエイト宣伝)
            val affiliateInfoList = fullPoi?.extraInformation?.affiliateInfoList
            // Null when the Spot has no affiliate list; a list that yields no URLs also ends up
            // null through the takeUnless at the end.
            val voucher = if (affiliateInfoList == null) {
                null
            } else {
                buildList {
                    // Each affiliate info adds up to three entries in a fixed order (top page,
                    // coupon, reservation), each tagged with the provider type; an info with only
                    // coupon and reserve URLs adds two entries.
                    for (info in affiliateInfoList) {
                        val type = info.provider.providerType

                        // Null and empty URLs are both skipped, so Uri.parse is only reached for
                        // non-empty strings.
                        val topUrl = info.linkBackUrl.topUrl.takeUnless { it.isNullOrEmpty() }
                        if (topUrl != null) {
                            CouponUiModel(
                                type,
                                TextValue.resource(R.string.poi_detail_hotpepper_top),
                                Uri.parse(topUrl),
                            ).run(::add)
                        }

                        val couponUrl = info.linkBackUrl.couponUrl.takeUnless { it.isNullOrEmpty() }
                        if (couponUrl != null) {
                            CouponUiModel(
                                type,
                                TextValue.resource(R.string.poi_detail_coupon),
                                Uri.parse(couponUrl),
                            ).run(::add)
                        }

                        val reserveUrl = info.linkBackUrl.reserveUrl.takeUnless { it.isNullOrEmpty() }
                        if (reserveUrl != null) {
                            CouponUiModel(
                                type,
                                TextValue.resource(R.string.poi_detail_hotpepper_reserve),
                                Uri.parse(reserveUrl),
                            ).run(::add)
                        }
                    }
                }.takeUnless { it.isEmpty() }
            }

            // ホテル予約URLがある場合のみリンクを表示する
            val hotelUrl = fullPoi?.hotelReservationUrl
            // A null or empty URL gives no hotel model.
            val hotelReservationUrl = if (hotelUrl.isNullOrEmpty()) {
                null
            } else {
                HotelReservationUiModel(
                    TextValue.resource(R.string.poi_result_item_view_hotel_reserver_title),
                    Uri.parse(hotelUrl),
                )
            }

            // Pair order must match the destructuring of voucher and hotelReservationUrl above.
            voucher to hotelReservationUrl
        }

        return PoiDetailConfirmUiModel(
            headerUiModel = header,
            imageUiModel = image,
            basicInformationUiModel = basicInformation,
            detailTextUiModels = details,
            couponUiModels = voucher,
            hotelReservationUiModel = hotelReservationUrl,
            providerUiModel = provider,
        )
    }
}
