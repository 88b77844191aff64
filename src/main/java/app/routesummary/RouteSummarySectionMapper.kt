/*
 * Turns each RouteSummaryUiModel into Groupie items and replaces the contents of one section,
 * chosen by this mapper's fixed routeType. For a successful result, every route gives an optional
 * shade-route header item followed by a clickable summary item. Which fields of each summary item
 * are shown depends on routeType and on flags in the route summary. Hide empties the section,
 * Loading shows one switch item, and Error shows one title item with the error message.
 */
package app.routesummary

import app.ui.image.DrawableValue
import app.ui.image.ImageSource
import display.toDurationMessage
import app.format.DistanceFormatter
import app.commonlist.CommonListSwitchItem
import app.commonlist.TitleItem
import com.xwray.groupie.Group
import com.xwray.groupie.Section as ItemSection
import app.style.ColorValue
import app.style.TextValue
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryFragment
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryListItemUiModel
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryUiModel
import com.lanretix.naviwalkplus.route.routesummary.SummaryState
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Implements Function1 so it can be passed wherever a (RouteSummaryUiModel) -> Unit is expected.
 * Because routeType is a val, one instance only ever updates one of the five sections it holds.
 */
class RouteSummarySectionMapper(
    val routeType: RouteType,
    val totalSection: ItemSection,
    val walkSection: ItemSection,
    val bicycleSection: ItemSection,
    val carSection: ItemSection,
    val onlySection: ItemSection,
    val fragment: RouteSummaryFragment,
) : Function1<RouteSummaryUiModel, Unit> {
    override fun invoke(uiModel: RouteSummaryUiModel) {
        // TRANSFER and every ONLY_* type share onlySection. The when has no else branch, so as an
        // expression it must cover every RouteType value.
        val section = when (routeType) {
            RouteType.TOTAL -> totalSection
            RouteType.WALK -> walkSection
            RouteType.BICYCLE -> bicycleSection
            RouteType.CAR -> carSection
            RouteType.TRANSFER,
            RouteType.ONLY_WALK,
            RouteType.ONLY_BICYCLE,
            RouteType.ONLY_CAR,
            RouteType.ONLY_BUS,
            -> onlySection
        }
        val bindingItems = when (val state = uiModel.uiResult) {
            is SummaryState.Success -> {
                val resultList = state.resultList
                // index is the route's position in resultList.routes and is what the click action
                // receives. Because a shade route adds a header first, item positions in the
                // section differ from index: routes [shade, plain] become [header, item(0),
                // item(1)].
                resultList.routes.flatMapIndexed { index, result ->
                    buildList<Group> {
                        // 影ルート
                        if (result.summary.isShadeRoute) {
                            // The header goes before the route's own summary item. Its end icon
                            // runs FragmentActionHandler with case 0 on the fragment.
                            add(
                                EndIconItem(
                                    title = TextValue.ResourceText(R.string.route_search_result_list_item_shade),
                                    startIcon = DrawableValue.ResourceWithTint(
                                        R.drawable.ic_shade,
                                        ColorValue.ResourceColor(R.color.selector_route_search_result_shade_icon_tint),
                                    ),
                                    backgroundColor = ColorValue.ResourceColor(R.color.selector_route_search_result_shade_label_bg_color),
                                    endIcon = ImageSource(
                                        drawableValue = DrawableValue.ResourceWithTint(
                                            R.drawable.ic_br,
                                            ColorValue.ResourceColor(R.color.selector_route_search_result_shade_icon_tint),
                                        ),
                                        contentDescription = TextValue.ResourceText(R.string.nwc_card_66_contentdesc_shade),
                                    ),
                                    endIconAction = { FragmentActionHandler(fragment, 0)() },
                                )
                            )
                        }
                        // Both flags depend only on resultList, so they have the same value for
                        // every route in the loop.
                        val containsWalkSectionRoute = resultList.containsWalkSectionRoute()
                        val containsShadeRoute = resultList.containsShadeRoute()
                        val summary = result.summary
                        // Congestion avoidance wins first. Next, unless the route type is
                        // total-or-transfer and the route is after the last train, only-route
                        // types show searchPriority as raw text and other types show nothing.
                        // Example: a TOTAL route after the last train gets the after-last-train
                        // text. A WALK route after the last train gets null.
                        val attention = when {
                            summary.isAvoidingCongestionRoute -> {
                                TextValue.ResourceText(R.string.route_search_result_train_info_avoid_congestion)
                            }
                            !routeType.isTotalOrTransfer || !summary.isAfterLastTrain -> {
                                if (!routeType.isOnlyRoute) {
                                    null
                                } else {
                                    summary.searchPriority?.let { TextValue.RawText(it) }
                                }
                            }
                            else -> TextValue.ResourceText(R.string.route_search_result_train_info_after_last_train)
                        }
                        val walkRouteMinutes = result.getWalkRouteMinutes()
                        val walkSectionGuidanceNoShade = RouteSummaryListItemUiModel.walkShadeRateText(summary, walkRouteMinutes)
                        // showRouteCharacteristic needs attention == null, so the feature text and
                        // the route characteristic are never both shown.
                        val searchResultListItem = RouteSummaryListItemUiModel(
                            showOperationInfoIcon = !result.minoToList.isNullOrEmpty(),
                            showRouteFeatureText = attention != null,
                            routeFeatureText = attention,
                            showRouteCharacteristic = routeType.isPublicTransport && attention == null,
                            routeCharacteristic = RouteSummaryListItemUiModel.RouteCharacteristic.create(summary),
                            showSlideRouteSearchLabel = false,
                            slideRouteSearchLabel = null,
                            showTransitCount = routeType.isPublicTransport,
                            transitCountText = RouteSummaryListItemUiModel.transitCountText(summary),
                            showDistance = routeType.isWalk || routeType.isBicycle || routeType.isCar,
                            distanceText = TextValue.RawText(DistanceFormatter.formatDistanceWithUnit(summary.distance ?: 0)),
                            fromTime = summary.fromTime,
                            toTime = summary.toTime,
                            travelTimeText = summary.travelMinute.toDuration(DurationUnit.MINUTES).toDurationMessage(false),
                            showFare = routeType.isPublicTransport || routeType.isCar,
                            fareText = TextValue.Companion.formatted(R.string.route_view_yen, *arrayOf(summary.fareWithCommuterPassIfNeeded())),
                            congestionType = summary.congestion,
                            showRouteHighlights = routeType.isPublicTransport,
                            routeHighlights = summary.highlightList,
                            showBusLocation = result.hasBusLocationMoveSection(),
                            showWalkTravelTime = containsWalkSectionRoute && routeType.isPublicTransport,
                            walkTravelTimeText = RouteSummaryListItemUiModel.travelTimeText(walkRouteMinutes),
                            walkShadeRateText = walkSectionGuidanceNoShade,
                            showWalkShadeRateText = containsShadeRoute && routeType.isPublicTransport && walkSectionGuidanceNoShade != null,
                            backgroundColor = if (summary.isShadeRoute) ColorValue.ResourceColor(R.color.selector_route_search_result_shade_label_bg_color) else ColorValue.ResourceColor(R.color.selector_route_search_result_body_non_shade_text_color),
                        )
                        // The click passes the route's list index and this mapper's routeType, not
                        // the item's position in the section.
                        add(
                            RouteSummaryActionItem(
                                model = searchResultListItem,
                                onClick = { RouteSummaryLoadAction(fragment, index, routeType)() },
                            )
                        )
                    }
                }
            }
            // An empty list clears whatever the section showed before.
            SummaryState.Hide -> emptyList()
            SummaryState.Loading -> listOf(CommonListSwitchItem())
            is SummaryState.Error -> listOf(TitleItem(state.message))
        }
        // Groupie's Section.update diffs against the current items and swaps in the new list.
        section.update(bindingItems)
    }
}
