package app.poi.detail

import android.net.Uri
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultItemDetailUiModel
import com.lanretix.naviwalkplus.poi.result.TransportUiModel
import app.poi.ui.PoiDetailItemUiModel
import app.poi.ui.PoiDetailProviderUiModel
import kotlinx.coroutines.flow.FlowCollector
import text.StringResValue
import textres.resource

/**
 * Maps each incoming value to exactly one detail UI model and emits it downstream.
 */
internal class PoiResultItemMapper<T>(
    private val downstream: FlowCollector<PoiResultItemDetailUiModel>,
) : FlowCollector<T> {
    /**
     * The value must be a Poi. Any other type throws ClassCastException.
     */
    override suspend fun emit(value: T) {
        with(value as Poi) {
            // With a postal code, the address is formatted from the code and the name. Without
            // one, only the name is shown, and a null name becomes an empty string. Non-Spot POIs
            // get no detail texts, provider, parking, coupons, hotel link or report URL. An empty
            // hotel URL yields no hotel entry.
            downstream.emit(
                PoiResultItemDetailUiModel(
                    coord = coord,
                    address =
                        PoiDetailItemUiModel(
                            name = StringResValue.resource(2131951648),
                            value =
                                postalCode?.let { StringResValue.formatted(2131952345, it, addressName ?: "") }
                                    ?: StringResValue.raw(addressName ?: ""),
                        ),
                    phone =
                        phone?.let { phone: String ->
                            PoiDetailItemUiModel(
                                label = StringResValue.resource(2131952298),
                                value = StringResValue.raw(phone),
                            )
                        },
                    visibleDetailTexts =
                        ((this as? Poi.Spot)
                            ?.detailTexts
                            ?.map { labeledValue ->
                                PoiDetailItemUiModel(
                                    name = StringResValue.raw(labeledValue.label),
                                    value = StringResValue.raw(labeledValue.value),
                                )
                            } ?: emptyList())
                            .take(
                                when (phone) {
                                    // A phone row takes one of three slots. For example, 5 detail
                                    // texts show 3 rows with no phone, or 2 rows plus the phone.
                                    null -> 3
                                    else -> 2
                                },
                            ),
                    shouldShowMoreDetails =
                        ((this as? Poi.Spot)
                            ?.detailTexts
                            ?.size ?: 0) >
                            when (phone) {
                                // This must match the take limit above. With a phone and 3 detail
                                // texts, 2 are shown and the flag is true.
                                null -> 3
                                else -> 2
                            },
                    dataProvider =
                        (this as? Poi.Spot)
                            ?.details
                            ?.firstOrNull()
                            ?.provider
                            ?.name
                            .let { providerName ->
                                when {
                                    // The provider block is dropped only when both the provider
                                    // name and mapProvider are null or empty.
                                    providerName.isNullOrEmpty() && mapProvider.isNullOrEmpty() -> null
                                    else -> {
                                        val copyrightResId: StringResValue? =
                                            providerName?.let {
                                                StringResValue.formatted(2131952333, it)
                                            }
                                        PoiDetailProviderUiModel(mapProvider, copyrightResId)
                                    }
                                }
                            },
                    parkingExists =
                        (this as? Poi.Spot)
                            ?.details
                            ?.lastOrNull()
                            ?.parkingStatus != null,
                    transportUiModel =
                        (this as? Poi.CategorizedPoi)
                            ?.let { categorizedPoi ->
                                categorizedPoi.transport?.let { transport ->
                                    // A list holding any non-train link is cut to three entries
                                    val fixedLinks =
                                        transport.links.let { links ->
                                            when {
                                                // Lists made only of train links are never
                                                // shortened.
                                                links.any { !it.type.isTrain } -> links.take(3)
                                                else -> links
                                            }
                                        }
                                    // The more-links flag can be true only for mixed lists longer
                                    // than three. For example, 5 links including one bus show 3,
                                    // and the flag is true.
                                    TransportUiModel(
                                        transport = transport,
                                        name = categorizedPoi.name,
                                        fixedLinks = fixedLinks,
                                        shouldShowMoreLinks = fixedLinks.size < transport.links.size,
                                    )
                                }
                            },
                    couponUiModels =
                        (this as? Poi.Spot)
                            ?.extraInformation
                            ?.affiliateInfoList
                            ?.fold(mutableListOf<CouponUiModel>()) { acc, affiliate ->
                                acc +=
                                    listOfNotNull(
                                        affiliate
                                            .linkBackUrl
                                            .topUrl
                                            ?.takeIf(String::isNotEmpty)
                                            ?.let { link: String ->
                                                CouponUiModel(
                                                    providerType = affiliate.provider.providerType,
                                                    text = StringResValue.resource(2131952694),
                                                    url = Uri.parse(link),
                                                )
                                            },
                                        affiliate
                                            .linkBackUrl
                                            .couponUrl
                                            ?.takeIf(String::isNotEmpty)
                                            ?.let { link: String ->
                                                CouponUiModel(
                                                    providerType = affiliate.provider.providerType,
                                                    text = StringResValue.resource(2131951768),
                                                    url = Uri.parse(link),
                                                )
                                            },
                                        affiliate
                                            .linkBackUrl
                                            .reserveUrl
                                            ?.takeIf(String::isNotEmpty)
                                            ?.let { link: String ->
                                                CouponUiModel(
                                                    providerType = affiliate.provider.providerType,
                                                    text = StringResValue.resource(2131952693),
                                                    url = Uri.parse(link),
                                                )
                                            },
                                    )
                                // Each affiliate adds up to three entries in top, coupon, reserve
                                // order, skipping null or empty URLs. When nothing is collected,
                                // the result becomes null.
                                acc
                            }
                            ?.takeIf { it.isNotEmpty() },
                    hotelReservationUrl =
                        (this as? Poi.Spot)
                            ?.hotelReservationUrl
                            ?.takeIf(String::isNotEmpty)
                            ?.let { url: String ->
                                HotelReservationUiModel(
                                    name = StringResValue.resource(2131951924),
                                    url = Uri.parse(url),
                                )
                            },
                    notices = note,
                    reportUrl = (this as? Poi.Spot)
                        ?.extraInformation
                        ?.poiReportUrl,
                ),
            )
        }
    }
}
