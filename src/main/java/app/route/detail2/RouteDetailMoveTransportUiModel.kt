/*
 * Collects the optional extras shown under a move section: transport messages, operation info,
 * express fare, a reservation link, and flags for the stop count and the diagram button. Callers
 * build it through the companion invoke, which narrows the route-wide lists to the ids that this
 * section's transport references and chooses a reservation type. The constructor then derives
 * has-flags and labels from whichever parts are present. The init block maps the reservation type
 * to its label and icon.
 */
package app.route.detail2

import app.display.iconRes
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.FareSeatDetail
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteTransportInfo
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.TransportReserve
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo
import com.lanretix.naviwalkplus.domainmodel.userstatus.MemberType
import app.ui.image.DrawableValue
import reserve.ReserveType
import app.ui.routemodel.MinoToUiModel
import app.ui.routemodel.TransportExpressFareUiModel
import app.ui.routemodel.TransportInformationUiModel
import app.style.ColorValue
import app.style.TextValue

/**
 * UI model representing the supplementary information for a move section.
 */
data class RouteDetailMoveTransportUiModel(
    val showSydeLiaCount: Boolean,
    val transportInformationModel: TransportInformationUiModel?,
    val minoToModel: MinoToUiModel?,
    val expressFareModel: TransportExpressFareUiModel?,
    val transportReserve: TransportReserve?,
    val showDiagramButton: Boolean
) {
    /**
     * These derived fields are computed from the constructor parameters when the object is
     * created, so copy() recomputes them too.
     */
    val hasTransportInformation: Boolean = transportInformationModel != null
    val transportInformationName = transportInformationModel?.titleText

    val hasMinoTo: Boolean = minoToModel != null
    val minoToName: TextValue? = minoToModel?.title

    val hasExpressFare: Boolean = expressFareModel != null
    val expressFareLabel: TextValue? = expressFareModel?.fareLabel

    val hasTransportReserve: Boolean = transportReserve != null
    /**
     * Declared without an initializer; the init block assigns it exactly once.
     */
    val transportReserveLabel: TextValue.ResourceText?
    val transportReserveIcon: DrawableValue.ResourceWithTint?

    val diagramIcon: DrawableValue.ResourceWithTint = DrawableValue.ResourceWithTint(
        resId = R.drawable.ic_diagram_24dp,
        tintColor = ColorValue.ResourceColor(R.color.premium_route_gray)
    )

    /**
     * Does not take showSydeLiaCount or showDiagramButton into account.
     */
    val hasAnyModel: Boolean = hasExpressFare ||
        hasTransportReserve ||
        hasTransportInformation ||
        hasMinoTo

    init {
        // Both vals must be definitely assigned, so this when covers every case of the type plus
        // null; a new ReserveType value needs its own branch here.
        when (transportReserve?.type) {
            ReserveType.AIRPLANE -> {
                transportReserveLabel = TextValue.ResourceText(R.string.route_detail_airplane_reserve)
                transportReserveIcon = DrawableValue.ResourceWithTint(
                    resId = MobilityType.AIRPLANE.iconRes,
                    tintColor = ColorValue.ResourceColor(R.color.premium_route_gray)
                )
            }

            ReserveType.SUPER_EXPRESS_TRAIN -> {
                transportReserveLabel = TextValue.ResourceText(R.string.route_detail_super_express_reserve)
                transportReserveIcon = DrawableValue.ResourceWithTint(
                    resId = MobilityType.SUPER_EXPRESS_TRAIN.iconRes,
                    tintColor = ColorValue.ResourceColor(R.color.premium_route_gray)
                )
            }

            // With no reservation, the label and icon stay null, matching hasTransportReserve
            // being false.
            null -> {
                transportReserveLabel = null
                transportReserveIcon = null
            }
        }
    }

    companion object {
        /**
         * Lets callers write RouteDetailMoveTransportUiModel(move, memberType, ...) with raw
         * inputs, as RouteDetailMoveItem does, instead of passing finished parts.
         */
        operator fun invoke(
            move: RouteSection.Move,
            memberType: MemberType,
            routeTransportInfoAll: List<RouteTransportInfo>?,
            minoToAll: List<MinoTo>?,
            fareSeatDetail: FareSeatDetail?
        ): RouteDetailMoveTransportUiModel {
            val routeTransport = move.transport
            // Messages of the distinct transport infos referenced by this section
            val transportInformationId = routeTransport?.transportInformationId
            // Both the section's id list and the route-wide list must be non-null, or there are no
            // messages. Example: ids [a, c] and infos a, b, a, c give a and c after the first-kept
            // dedupe and filter, and their messages are concatenated in that order.
            val routeTransportInfoList = if (transportInformationId != null && routeTransportInfoAll != null) {
                routeTransportInfoAll
                    .distinctBy { it.id }
                    .filter { info -> transportInformationId.any { it == info.id } }
                    .flatMap { it.messages }
            } else {
                null
            }

            // An empty message list becomes null, so no TransportInformationUiModel is built and
            // the action button gets no listener.
            val transportInfoMessages = routeTransportInfoList?.takeIf { it.isNotEmpty() }

            // Distinct operation informations referenced by this section
            val minoToId = routeTransport?.minoToId
            // Same first-occurrence dedupe and id filter as above, but an empty result stays an
            // empty list rather than becoming null.
            val minoToList = if (minoToId != null && minoToAll != null) {
                minoToAll
                    .distinctBy { it.id }
                    .filter { information -> minoToId.any { it == information.id } }
            } else {
                null
            }

            val operationModel = MinoToUiModel.create(
                transitInformation = minoToList,
                memberType = memberType
            )
            // A fare model exists only when a FareSeatDetail was supplied.
            val fareModel = fareSeatDetail?.let { TransportExpressFareUiModel(it) }
            // A missing transport counts as zero stops; a nodeCount of 1 or more makes the time
            // text clickable. For example, 0 gives false and 3 gives true.
            val showSydeLiaCount = (routeTransport?.nodeCount ?: 0) >= 1

            return RouteDetailMoveTransportUiModel(
                showSydeLiaCount = showSydeLiaCount,
                transportInformationModel = transportInfoMessages?.let { TransportInformationUiModel(it) },
                minoToModel = operationModel,
                expressFareModel = fareModel,
                transportReserve = run {
                    // The airline reservation takes priority: a corporation with a non-empty url
                    // yields AIRPLANE even when a super-express ticket url is also present.
                    // Otherwise a non-empty ticket url yields SUPER_EXPRESS_TRAIN, and anything
                    // else yields null.
                    val reserveCorporation = move.reserveCorporation
                    if (reserveCorporation != null && !reserveCorporation.url.isNullOrEmpty()) {
                        TransportReserve(
                            type = ReserveType.AIRPLANE,
                            url = reserveCorporation.url
                        )
                    } else {
                        val superExpressTrainTicketUrl = move.superExpressTicketUrl
                        if (superExpressTrainTicketUrl.isNullOrEmpty()) {
                            null
                        } else {
                            TransportReserve(
                                type = ReserveType.SUPER_EXPRESS_TRAIN,
                                url = superExpressTrainTicketUrl
                            )
                        }
                    }
                },
                showDiagramButton = !move.fromPoint.isThrough
            )
        }
    }
}
