/*
 * Refreshes list sections for one of two screens. For the search top screen it hands a nearby
 * result and the recycler view to the fragment. For the route detail screen it rebuilds the
 * summary header and the whole body list. The kind set by each public constructor picks the
 * branch, and the untyped extra holds the recycler view or the body section. Data of the wrong
 * shape fails a cast with ClassCastException. The route body is built in a fixed order: section
 * rows, an optional next-search button, an optional altitude graph, a BooleanItem, footer rows and
 * an optional car banner.
 */
package app.poi.searchtop

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.commonlist.BooleanItem
import app.commonlist.CommonListHeaderItem
import app.commonlist.CommonListImageBannerItem
import com.xwray.groupie.Section as ItemSection
import app.billing.DispatchingFunction
import app.diagram.register.DiagramHistoryAction
import app.route.actions.MultiActionCallback
import app.route.actions.RoutePriorityDialogAction
import app.route.detail.DiagramButtonAction
import app.route.detail.NextFiveClickAction
import app.route.detail.NodeSelectAction
import app.route.detail.RouteMapBicycleAction
import app.route.detail.RouteMapCarAction
import app.route.detail.RouteMapWalkAction
import app.route.detail2.AltitudeGraphItem
import app.route.detail2.NavigationButtonItem
import app.route.detail2.RouteDetailMoveBicycleItem
import app.route.detail2.RouteDetailMoveCarItem
import app.route.detail2.RouteDetailMoveItem
import app.route.detail2.RouteDetailMoveWalkItem
import app.route.detail2.RouteDetailPointItem
import app.route.detail2.RouteFooterItem
import app.route.detail2.RouteFooterType
import app.style.TextValue
import app.route.actions.ValdeVanNavLambda
import app.routesummary.UiActionCallback
import app.routesummary.FragmentEventHandler
import app.ui.callbacks.FragmentEventLambda
import app.ui.callbacks.MultiActionFunction
import app.routesummary.UiEventLambda
import app.ui.image.DrawableValue
import app.ui.routemodel.AroundPoiResult
import app.ui.routemodel.RouteSearchResultUiModel
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail
import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSection
import com.lanretix.naviwalkplus.domainmodel.transport.MobilityType
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailViewModel
import remoteconfig.RemoteConfigKey

/**
 * セクション更新アクション
 */
internal class SectionUpdateAction private constructor(
    private val kind: Int,
    private val section: ItemSection,
    private val fragment: Fragment,
    private val extra: Any
) : (Any?) -> Unit {

  /**
   * Kind 0 uses the nearby bus stop section, and the recycler view travels in extra.
   */
  constructor(aroundBusStopSection: ItemSection, recyclerView: RecyclerView, fragment: PoiSearchTopFragment) :
      this(0, aroundBusStopSection, fragment, recyclerView)

  /**
   * Kind 1 uses the header section for the summary item, and the body section travels in extra.
   */
  constructor(headerSection: ItemSection, fragment: RouteDetailFragment, bodySection: ItemSection) :
      this(1, headerSection, fragment, bodySection)

  override fun invoke(p1: Any?) {
// Only the two constructors above set kind, so it is 0 or 1, and any value other than 0 takes the
// route detail branch.
when (kind) {
  0 -> {
  (fragment as PoiSearchTopFragment).updateResults(
      p1 as AroundPoiResult, extra as RecyclerView, section
  )
  }
  else -> {
    val fragment = this.fragment as RouteDetailFragment
    val bodySection = extra as ItemSection
    p1 as Pair<RouteSearchResultUiModel, RouteDetailViewModel.RouteDetailHeaderStatus>
    val (data, status) = p1
    // The header gets a single summary item built from the same data and status.
    section.update(listOf(fragment.createRouteSummaryItem(data, status)))

    val list = mutableListOf<BindingItem<*>>()
    val sectionItems = mutableListOf<BindingItem<*>>()
    // Sections are mapped in order, one row each. The index is kept because express fares, the
    // look-ahead move and point links refer to positions.
    data.routeResult.sections.forEachIndexed { index, routeSection ->
      val item = when (routeSection) {
        is RouteSection.Move -> {
          // Looks two positions ahead for a move. At index 1 it reads index 3, and it gets null if
          // that entry is missing or is a Point.
          val nextMove = data.routeResult.sections.getOrNull(index + 2) as? RouteSection.Move
          when (routeSection.mobilityType) {
            MobilityType.WALK -> {
              val showScreenShadeIcon = data.memberType.isFreeUser()
              // The shade text shows only when the route has shade data and travelMinute exceeds a
              // non-negative sunshineMinutes. With travel 12 and sunshine 5 the difference is 7,
              // so it shows. A sunshine value of -1 counts as 0, so it does not show.
              val showShadedText = data.containsShadeRoute && (routeSection.sunshineMinutes.takeIf { it >= 0 }?.let { routeSection.travelMinute - it } ?: 0) > 0
              RouteDetailMoveWalkItem(
                  sectionMove = routeSection,
                  isFreeUser = showScreenShadeIcon,
                  shouldShowShadeRouteInfo = showShadedText,
                  lifecycleOwner = fragment.viewLifecycleOwner,
                  onNextActionClick = RouteMapWalkAction(fragment, routeSection, nextMove, data.routeResult)
              )
            }
            MobilityType.CAR -> {
              RouteDetailMoveCarItem(
                  move = routeSection,
                  isFreeUser = data.memberType.isFreeUser(),
                  lifecycleOwner = fragment.viewLifecycleOwner,
                  onRouteMapClick = RouteMapCarAction(fragment, routeSection, nextMove, data.routeResult)
              )
            }
            MobilityType.BICYCLE -> {
              RouteDetailMoveBicycleItem(
                  move = routeSection,
                  isFreeUser = data.memberType.isFreeUser(),
                  fragment.viewLifecycleOwner,
                  RouteMapBicycleAction(fragment, routeSection, nextMove, data.routeResult)
              )
            }
            else -> {
              // Picks the first express fare whose sectionIndex equals this section's index.
              // Normal fares never match, so a section without an express fare gets null.
              val expressFare = data.routeSectionFare.fareDetailList.find { fare ->
                when (fare) {
                  is RouteFareDetail.ExpressFare -> fare.sectionIndex == index
                  is RouteFareDetail.NormalFare -> false
                }
              } as? RouteFareDetail.ExpressFare
              // The seat detail is looked up by the matched fare, and it stays null when no
              // express fare matched.
              val selection = expressFare?.let { data.expressSelection.selection[expressFare] }
              // Each callback wraps this fragment, so clicks on the row are handled by the route
              // detail fragment.
              RouteDetailMoveItem(
                  move = routeSection,
                  memberType = data.memberType,
                  onMoveSelected = UiEventLambda(fragment, 8)::invoke,
                  onMapButtonClick = UiActionCallback(fragment, 8)::invoke,
                  onTransportInfoClick = ValdeVanNavLambda(fragment, 6)::invoke,
                  onMoveNavigate = DispatchingFunction(4, fragment, data.routeResult)::invoke,
                  onTransportReserveClick = FragmentEventHandler(fragment, 6)::invoke,
                  onNodeClick = DiagramButtonAction(fragment, routeSection),
                  onDetailClick = MultiActionFunction(fragment, 13)::invoke,
                  routeTransportInfo = data.routeResult.transportInformationList,
                  minoTo = data.routeResult.minoToList,
                  fareSeatDetail = selection,
                  lifecycleOwner = fragment.viewLifecycleOwner
              )
            }
          }
        }
        is RouteSection.Point -> {
          // Point rows pass their section index to the link action.
          RouteDetailPointItem(
              point = routeSection,
              lifecycleOwner = fragment.viewLifecycleOwner,
              onLinkClick = NodeSelectAction(fragment, index),
              onMapClick = FragmentEventLambda(fragment, 11)::invoke
          )
        }
      }
      sectionItems.add(item)
    }

    list.addAll(sectionItems)

    val routeSearchCondition = data.routeResult.summary.decodedSlideRouteSearchConditionStr
    // The next-search button is added only when the route is not itself a slide search and carries
    // a decoded condition string. That string is given to both button actions.
    if (!data.isSlideRouteSearch && data.routeResult.summary.decodedSlideRouteSearchConditionStr != null) {
      val nextConditionRouteSearch = routeSearchCondition
      if (nextConditionRouteSearch != null) {
        list.add(
            NavigationButtonItem(
                onFirstClick = MultiActionCallback(4, fragment, nextConditionRouteSearch),
                onSecondClick = NextFiveClickAction(fragment, nextConditionRouteSearch)
            )
        )
      }
    }

    val altList = data.routeResult.summary.altList
    val mountDistance = data.routeResult.summary.distance
    // The altitude graph needs a bicycle route type, a known distance and at least one altitude
    // entry. If any of these is missing, the graph is left out without notice.
    if (fragment.args.input.routeSearchRequestable.routeType.isBicycle && mountDistance != null) {
      if (altList != null && altList.isNotEmpty()) {
        list += AltitudeGraphItem(altList, mountDistance, fragment.viewLifecycleOwner)
      }
    }

    list += BooleanItem(true)

    // One footer row is added per RouteFooterType entry, in declaration order, each with its own
    // priority dialog action.
    list += RouteFooterType.entries.map { type ->
      RoutePriorityDialogAction(type, fragment, 1, data.routeResult).let { RouteFooterItem(type, it) }
    }

    val deepLink = data.launchAppSource
    // Car routes that have a launch source get a header and an image banner. The banner URL comes
    // from remote config, and the launch source is passed to the click action.
    if (fragment.args.input.routeSearchRequestable.routeType.isCar && deepLink != null) {
      list += CommonListHeaderItem(TextValue.ResourceText(R.string.navi_car_view))
      val url = fragment.viewModel.remoteConfigUseCase.getString(RemoteConfigKey.AU_CAR_BANNER_URL_CAR_ROUTE_DETAIL)
      list += CommonListImageBannerItem(url, DrawableValue.Resource(R.drawable.img_navi_car_jump),
          onClick = DiagramHistoryAction(fragment, deepLink, 1))
    }

    // The body is replaced as a whole by the built list, so rows from an earlier update do not
    // remain.
    bodySection.update(list)
    section.update(listOf(fragment.createRouteSummaryItem(data, status)))
  }
}
}
}
