/*
 * Handles three observers in one class, chosen by variant. Variant 0 turns a route summary state
 * into list items for a section. Variant 1 turns a NorvoRio setting state into source items. Any
 * other variant starts a TOTALNAVI route search and records that method in the view model's live
 * data. The captures are cast according to the variant, so a capture of the wrong type throws
 * ClassCastException.
 */
package app.routesummary2

import androidx.lifecycle.MutableLiveData
import app.commonlist.CommonListSwitchItem
import app.commonlist.TitleItem
import display.toDurationMessage
import app.format.DistanceFormatter
import app.routesummary.RouteSummaryActionItem
import com.xwray.groupie.Section as ListSection
import app.style.ColorValue
import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.domainmodel.route.RouteType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioItem
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingFragment
import com.lanretix.naviwalkplus.mypage.setting.norvorio.NorvoRioSettingUiState
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryListItemUiModel
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryUiModel
import com.lanretix.naviwalkplus.route.routesummary.SummaryState
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchSummaryFragment
import app.ui.callbacks.ActionHandler2
import kotlin.time.Duration.Companion.minutes

// Each variant is a separate observer; what the two captured values are depends on the variant.
class RouteSummaryMappingLambda(private val variant: Int, private val firstCapture: Any?, private val secondCapture: Any?) : (Any?) -> Unit {
	override fun invoke(value: Any?) {
		when (variant) {
			0 -> {
				// The cast accepts null, but the !! below throws NullPointerException on a null
				// value.
				val uiModel = value as RouteSummaryUiModel?
				val totalSection = firstCapture as ListSection
				val fragment = secondCapture as SlideRouteSearchSummaryFragment
				// Hide clears the section, Loading shows a single switch item, and Error shows a
				// single title holding the state's message.
				val items = when (val state = uiModel!!.uiResult) {
					is SummaryState.Hide -> emptyList()
					is SummaryState.Loading -> listOf(CommonListSwitchItem())
					is SummaryState.Success -> {
						val resultList = state.resultList
						val routeType = RouteType.TOTAL
						// Builds one action item per route with a zero-based index; for the third
						// route the title gets 3 (index + 1) and the retry action gets index 2.
						resultList.routes.mapIndexed { index, result ->
							val slideRouteSearchRequest = fragment.navArgs.inputArg.slideRouteSearchRequest
							val containsWalkSectionRoute = resultList.containsWalkSectionRoute()
							val summary = result.summary
							val walkRouteMinutes = result.getWalkRouteMinutes()
							val walkShadeRateText = RouteSummaryListItemUiModel.walkShadeRateText(summary, walkRouteMinutes)
							val minoToList = result.minoToList
							val routeCharacteristic = RouteSummaryListItemUiModel.RouteCharacteristic.create(summary)
							// The title resource is chosen by the slide search type's ordinal;
							// only ordinals 0 and 1 are handled, and any other ordinal throws.
							val titleResId = when (slideRouteSearchRequest.slideRouteSearchType.ordinal) {
								0 -> 2131952639
								1 -> 2131952638
								else -> throw NoWhenBranchMatchedException()
							}
							// routeType is fixed to TOTAL, so every item gets the same route-type
							// flags; a null distance is formatted as 0, and the first flag is true
							// only when minoToList has entries.
							val listItemUiModel = RouteSummaryListItemUiModel(
								!minoToList.isNullOrEmpty(),
								false,
								null,
								false,
								routeCharacteristic,
								true,
								TextValue.formatted(titleResId, *arrayOf(index + 1)),
								routeType.isPublicTransport,
								RouteSummaryListItemUiModel.transitCountText(summary),
								routeType.isWalk || routeType.isBicycle || routeType.isCar,
								TextValue.raw(DistanceFormatter.formatDistance(summary.distance ?: 0, true)),
								summary.fromTime,
								summary.toTime,
								summary.travelMinute.minutes.toDurationMessage(false),
								routeType.isPublicTransport || routeType.isCar,
								TextValue.formatted(2131952427, *arrayOf(summary.fareWithCommuterPassIfNeeded())),
								summary.congestion,
								routeType.isPublicTransport,
								summary.highlightList,
								result.hasBusLocationMoveSection(),
								containsWalkSectionRoute && routeType.isPublicTransport,
								RouteSummaryListItemUiModel.travelTimeText(walkRouteMinutes),
								walkShadeRateText,
								false,
								ColorValue.ResourceColor(2131100544)
							)
							// Pairs the item model with a retry action bound to this fragment and
							// the route's index.
							RouteSummaryActionItem(listItemUiModel, SlideRouteSummaryRetryAction(fragment, index))
						}
					}
					is SummaryState.Error -> listOf(TitleItem(state.message))
				}
				// Replaces the section's whole contents with the mapped items.
				totalSection.update(items)
			}
			1 -> {
				val uiModel = value as NorvoRioSettingUiState
				val listSection = firstCapture as ListSection
				val fragment = secondCapture as NorvoRioSettingFragment
				val state = uiModel.mode
				val sources = uiModel.items
				// While LOADING the section is left untouched, so earlier items stay visible.
				if (state != NorvoRioSettingUiState.DisplayMode.LOADING) {
					// An empty source list shows a single title item in place of rows.
					if (sources.isEmpty()) {
						listSection.update(listOf(TitleItem(TextValue.resourceText(2131951792))))
					} else {
						// Ordinals 0 and 1 map to NORMAL, ordinal 2 maps to DELETE, and any other
						// ordinal throws.
						val itemMode = when (state.ordinal) {
							0 -> NorvoRioSettingUiState.DisplayMode.NORMAL
							1 -> NorvoRioSettingUiState.DisplayMode.NORMAL
							2 -> NorvoRioSettingUiState.DisplayMode.DELETE
							else -> throw NoWhenBranchMatchedException()
						}
						listSection.update(sources.map { source ->
							val deleteAction: ((NorvoRioSource) -> Unit)? = if (itemMode == NorvoRioSettingUiState.DisplayMode.DELETE) { src -> ActionHandler2(fragment, 2)(src) } else null
							NorvoRioItem(itemMode, source, deleteAction)
						})
					}
				}
			}
			else -> {
				// Reached for every variant other than 0 and 1.
				val viewModel = firstCapture as CalreTiaViewModel
				val routeSearchPoiInput = secondCapture as RouteSearchPoiInput
				// The search starts before the live data is checked or changed.
				viewModel.executeRouteSearch(routeSearchPoiInput, RouteSearchMethod.TOTALNAVI)
				val searchMethod: MutableLiveData<RouteSearchMethod?> = viewModel.routeSearchMethodLiveData
				// Throws IllegalArgumentException if the live data holds null, after the search
				// has already started and before the assignment below.
				requireNotNull(searchMethod.value)
				// Assigning value on MutableLiveData is a setValue call, so this branch has to run
				// on the main thread.
				searchMethod.value = RouteSearchMethod.TOTALNAVI
			}
		}
	}
}
