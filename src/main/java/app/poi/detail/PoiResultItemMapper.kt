/*
 * Maps each emitted POI into the detail UI model for a result item and passes it to a downstream
 * collector, so it works as a transforming FlowCollector. Address, phone, coordinate and note come
 * straight from the Poi. Detail texts, provider, parking flag, coupons, hotel link and report URL
 * are filled only for a Spot, and transport links only for a CategorizedPoi. Whether a phone is
 * present sets how many detail texts fit. Long transport lists are trimmed and flagged for
 * show-more.
 */
package app.poi.detail

import android.net.Uri
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultItemDetailUiModel
import com.lanretix.naviwalkplus.poi.result.TransportLinkUiModel
import app.poi.ui.PoiDetailItemUiModel
import app.poi.ui.PoiDetailProviderUiModel
import kotlinx.coroutines.flow.FlowCollector
import app.style.TextValue

/**
 * Generic over T so it can sit in any flow, yet emit accepts only Poi values.
 */
internal class PoiResultItemMapper<T>(
    private val downstream: FlowCollector<PoiResultItemDetailUiModel>,
) : FlowCollector<T> {
    /**
     * Suspends on downstream.emit, so a slow collector holds back the upstream flow.
     */
    override suspend fun emit(value: T) {
        // Unchecked cast: a value that is not a Poi throws ClassCastException before anything
        // reaches downstream. The address shows postal code and name formatted together when a
        // postal code exists, otherwise the raw name, with a missing name as empty text.
        with(value as Poi) {
            downstream.emit(
                PoiResultItemDetailUiModel(
                    coordinate = coord,
                    address =
                        PoiDetailItemUiModel(
                            label = TextValue.resource(2131951648),
                            value =
                                postalCode?.let { TextValue.formatted(2131952345, it, addressName ?: "") }
                                    ?: TextValue.raw(addressName ?: ""),
                        ),
                    phone =
                        phone?.let { phone: String ->
                            PoiDetailItemUiModel(
                                label = TextValue.resource(2131952298),
                                value = TextValue.raw(phone),
                            )
                        },
                    detailTexts =
                        ((this as? Poi.Spot)
                            ?.detailTexts
                            ?.map { labeledValue ->
                                PoiDetailItemUiModel(
                                    label = TextValue.raw(labeledValue.label),
                                    value = TextValue.raw(labeledValue.value),
                                )
                            } ?: emptyList())
                            .take(
                                when (phone) {
                                    // Detail rows share space with the phone row: three rows
                                    // without a phone, two with one. Example: a Spot with four
                                    // detail texts and a phone shows two.
                                    null -> 3
                                    else -> 2
                                },
                            ),
                    shouldShowDetailTextsShowMore =
                        ((this as? Poi.Spot)
                            ?.detailTexts
                            ?.size ?: 0) >
                            when (phone) {
                                // Uses the same limit as the take above, so the flag is true
                                // exactly when rows were dropped. In the example, 4 > 2 gives
                                // true; a non-Spot counts 0 and gives false.
                                null -> 3
                                else -> 2
                            },
                    providerUiModel =
                        (this as? Poi.Spot)
                            ?.details
                            ?.firstOrNull()
                            ?.provider
                            ?.name
                            .let { providerName ->
                                when {
                                    // Uses let, not ?.let, so this runs even when the name chain
                                    // is null, as for every non-Spot. A provider model is still
                                    // built when only mapProvider has text.
                                    providerName.isNullOrEmpty() && mapProvider.isNullOrEmpty() -> null
                                    else -> {
                                        val copyrightResId: TextValue.FormattedText<*>? =
                                            providerName?.let {
                                                TextValue.FormattedText(2131952333, it)
                                            }
                                        // mapProvider is passed as is, even when null or empty,
                                        // because the check above needs only one of the two values
                                        // to have text.
                                        PoiDetailProviderUiModel(mapProvider, copyrightResId)
                                    }
                                }
                            },
                    shouldShowRecommendApp =
                        (this as? Poi.Spot)
                            ?.details
                            ?.lastOrNull()
                            ?.parkingStatus != null,
                    transportLinkUiModel =
                        (this as? Poi.CategorizedPoi)
                            ?.let { categorizedPoi ->
                                categorizedPoi.transport?.let { transport ->
                                    // A list holding any non-train link is cut to three entries
                                    val fixedLinks =
                                        transport.links.let { links ->
                                            when {
                                                links.any { !it.type.isTrain } -> links.take(3)
                                                else -> links
                                            }
                                        }
                                    // shouldShowMore is true only when trimming happened. Example:
                                    // five links with one non-train link keep three and show more;
                                    // five train-only links keep all five and show no more.
                                    TransportLinkUiModel(
                                        transport = transport,
                                        nodeName = categorizedPoi.name,
                                        transportLinks = fixedLinks,
                                        shouldShowMore = fixedLinks.size < transport.links.size,
                                    )
                                }
                            },
                    couponUiModels =
                        (this as? Poi.Spot)
                            ?.extraInformation
                            ?.affiliateInfoList
                            ?.fold(ArrayList<CouponUiModel>()) { acc, affiliate ->
                                acc +=
                                    listOfNotNull(
                                        affiliate
                                            .linkBackUrl
                                            .topUrl
                                            ?.takeIf(String::isNotEmpty)
                                            ?.let { link: String ->
                                                CouponUiModel(
                                                    providerType = affiliate.provider.providerType,
                                                    title = TextValue.resource(2131952694),
                                                    linkUri = Uri.parse(link),
                                                )
                                            },
                                        affiliate
                                            .linkBackUrl
                                            .couponUrl
                                            ?.takeIf(String::isNotEmpty)
                                            ?.let { link: String ->
                                                CouponUiModel(
                                                    providerType = affiliate.provider.providerType,
                                                    title = TextValue.resource(2131951768),
                                                    linkUri = Uri.parse(link),
                                                )
                                            },
                                        affiliate
                                            .linkBackUrl
                                            .reserveUrl
                                            ?.takeIf(String::isNotEmpty)
                                            ?.let { link: String ->
                                                CouponUiModel(
                                                    providerType = affiliate.provider.providerType,
                                                    title = TextValue.resource(2131952693),
                                                    linkUri = Uri.parse(link),
                                                )
                                            },
                                    )
                                // Each affiliate adds up to three coupons in a fixed order (top,
                                // coupon, reserve), skipping null or empty URLs. Example: two
                                // affiliates with only a top URL each give two entries. An empty
                                // total becomes null through the takeIf below.
                                acc
                            }
                            ?.takeIf { it.isNotEmpty() },
                    hotelReservationUiModel =
                        (this as? Poi.Spot)
                            ?.hotelReservationUrl
                            ?.takeIf(String::isNotEmpty)
                            ?.let { url: String ->
                                HotelReservationUiModel(
                                    title = TextValue.resource(2131951924),
                                    linkUri = Uri.parse(url),
                                )
                            },
                    note = note,
                    poiReportUrl = (this as? Poi.Spot)
                        ?.extraInformation
                        ?.poiReportUrl,
                ),
            )
        }
    }
}
