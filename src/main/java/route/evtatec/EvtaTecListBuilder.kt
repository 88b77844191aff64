/*
 * Builds the edit screen's lazy list from the state. For each route setting it emits a sticky
 * header with the search time and the station chain. Next come one row per POI, with click and
 * delete callbacks bound to that route, and then a 16 dp spacer. The state is cast to
 * SuccessState, so any other state throws ClassCastException. Each row's content type comes from
 * IndexedItemMapper with NullKeyFunction, which yields null for every row.
 */
package route.evtatec

import app.display.labelRes
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier
import com.lanretix.naviwalkplus.domainmodel.route.TimeBasis
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditState
import com.lanretix.naviwalkplus.route.evtatec.edit.titledItem
import com.lanretix.naviwalkplus.route.evtatec.edit.evtaTecItem
import raltefen.TimeFormat
import java.util.Locale

class EvtaTecListBuilder(
	private val uiModel: EvtaTecEditState,
	private val onClickItem: (RouteIdentifier) -> Unit,
	private val onClickPoiDeleteButton: (RouteIdentifier, EvtaTecEditPoiUiModel) -> Unit
) : (LazyListScope) -> Unit {
	@OptIn(ExperimentalFoundationApi::class)
	override fun invoke(scope: LazyListScope) {
		val successState = uiModel as EvtaTecEditState.SuccessState
		// Settings are emitted in the map's iteration order, and each header is directly followed
		// by its own rows and spacer.
		successState.settings.forEach {
			val routeIdentifier = it.key
			val poiUiModelList = it.value
			scope.stickyHeader {
				// Search time, with the clock time only for the first two bases
				val timeCondition = routeIdentifier.routeSearchRequest.baseRequest.timeCondition
				val formattedTime = when (timeCondition.basis) {
					TimeBasis.DEPARTURE, TimeBasis.ARRIVAL ->
						timeCondition.time.format(TimeFormat.yyyyMd_slash_E_HHmm_colon.formatter(Locale.JAPANESE))
					TimeBasis.FIRST, TimeBasis.LAST ->
						timeCondition.time.format(TimeFormat.yyyyMd_slash_E.formatter(Locale.JAPANESE))
				}
				// The time, a space, then the basis label, as the NAVI top shows it
				val requestText = formattedTime + " " + stringResource(timeCondition.basis.labelRes)

				// Start, via points and goal joined by arrows
				val baseRequest = routeIdentifier.routeSearchRequest.baseRequest
				val startName = baseRequest.start.name
				val goalName = baseRequest.goal.name
				val viaNames = baseRequest.via.map { via -> via.name }
				// With no via points the text is just start → goal; otherwise via names sit
				// between them in list order, e.g. A → B → C.
				val stationsText = buildList {
					add(startName)
					addAll(viaNames)
					add(goalName)
				}.joinToString(" \u2192 ")
				titledItem(
					title = requestText,
					subtitle = stationsText
				)
			}

			// A null key lets Compose key rows by position, and contentType is looked up per index
			// through IndexedItemMapper.
			scope.items(
				count = poiUiModelList.size,
				key = null,
				contentType = IndexedItemMapper(NullKeyFunction, poiUiModelList),
				itemContent = { index ->
					val poiUiModel = poiUiModelList[index]
					evtaTecItem(
						poiUiModel = poiUiModel,
						onClickItem = RouteIdentifierCallback(onClickItem, routeIdentifier),
						onClickDeleteButton = RouteIdentifierOptionCallback(
							onClickPoiDeleteButton,
							routeIdentifier,
							poiUiModel
						)
					)
				}
			)

			scope.item {
				Spacer(modifier = Modifier.height(16.dp))
			}
		}
	}
}
