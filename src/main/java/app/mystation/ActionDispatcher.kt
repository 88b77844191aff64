/*
 * Handles list and navigation events for several screens through one function object whose branch
 * is chosen by kind. Kind 0 rebuilds the saved-station list section from a UI model, and kind 1
 * fills a POI result section. Kind 2 hands a dialog to a callback. Any other kind turns a POI
 * search result into navigation input and navigates from the search history screen. Each branch
 * casts payload, listener and the invoke argument to the types it needs, so a mismatched
 * combination fails with ClassCastException at call time.
 */
package app.mystation

import android.view.View
import app.ui.callbacks.FragmentEventHandler
import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import app.commonlist.CommonListItem
import app.mystation.list.MyStationListMode
import app.poi.detail.PoiMapResultListLauncher
import com.xwray.groupie.Section
import app.commonlist.MyStationItem
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import app.mypage.MultiActionLambda
import g8.PoiSearchResultItem
import app.style.TextValue
import app.ui.routemodel.MyStationListItemMode
import app.ui.routemodel.MyStationListUiModel
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListFragment
import com.lanretix.naviwalkplus.poi.result.PoiMapResultListFragment
import com.lanretix.naviwalkplus.poi.searchhistory.PoiSearchHistoryListFragment
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultItemUiModel
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter
import com.lanretix.naviwalkplus.uicommon.parameter.PoiSearchTypeParameter
import com.lanretix.naviwalkplus.uicommon.parameter.poi.PoiSearchResultListInputArg

/**
 * listener is only a container for the object each branch casts it back to; only kind 2 uses it as
 * a dialog.
 */
class ActionDispatcher(
    val payload: Any,   // listSection / section / neutralButtonAction / typeParameter
    val listener: View.OnCreateContextMenuListener,  // this@MyStationListFragment / this@PoiMapResultListFragment / ダイアログ / this@PoiSearchHistoryListFragment
    val kind: Int,
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val data = value as MyStationListUiModel
                val listSection = payload as Section
                val fragment = listener as MyStationListFragment

                // Clearing first means a LOADING update leaves the section empty rather than
                // showing stale stations.
                listSection.clear()
                // データが取得されていれば表示
                if (data.mode != MyStationListMode.LOADING) {
                    if (data.myStationList.isEmpty()) {
                        listSection.update(
                            listOf(
                                CommonListItem(
                                    title = TextValue.ofResource(R.string.citizen_mystation_nodata),
                                    subtitle = TextValue.ResourceText(R.string.citizen_mystation_nodata_description),
                                )
                            )
                        )
                    } else {
                        // LOADING cannot reach this point because of the check above; it is listed
                        // so the when covers every mode.
                        val mode = when (data.mode) {
                            MyStationListMode.LOADING,
                            MyStationListMode.NORMAL -> MyStationListItemMode.NORMAL
                            MyStationListMode.DELETE -> MyStationListItemMode.DELETE
                        }
                        listSection.update(data.myStationList.map { myStation ->
                            MyStationItem(
                                mode = mode,
                                myStation = myStation,
                                onClick = if (mode == MyStationListItemMode.DELETE) {
                                    { station: MyStation -> MultiActionLambda(fragment, 1)(station) }
                                } else null
                            )
                        })
                    }
                }
            }
            1 -> {
                val listItems = value as List<*>?
                val listSection = payload as Section
                val fragment = listener as PoiMapResultListFragment

                // A null or empty list leaves the section's current rows in place, unlike kind 0,
                // which clears before updating.
                if (!listItems.isNullOrEmpty()) {
                    // Each launcher receives the item's position, so the third result gets index
                    // 2.
                    listSection.update(listItems.mapIndexed { index, item ->
                        PoiSearchResultItem(
                            item as PoiSearchResultItemUiModel,
                            PoiMapResultListLauncher(fragment, item, index)
                        )
                    })
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = payload as (UiEvent) -> Unit
                val event = listener as UiEvent
                // The callback receives the dialog held in listener; the invoke argument is not
                // used in this branch.
                callback(event)
            }
            else -> {
                val uiEvent = value as PoiResultParameter
                val poiType = payload as PoiSearchTypeParameter
                val thisObj = listener as PoiSearchHistoryListFragment

                val event = when (uiEvent) {
                    is PoiResultParameter.FreeWord -> {
                        // Both handled result types require the type parameter to be FromNavi; any
                        // other subtype throws ClassCastException here.
                        val fromNavi = poiType as PoiSearchTypeParameter.FromNavi
                        PoiSearchResultListInputArg.FreeWord(
                            freeWordParameter = uiEvent,
                            routePoiType = fromNavi.poiType,
                            receiverNavigationId = fromNavi.receiverNavigationId
                        )
                    }
                    is PoiResultParameter.Category -> {
                        val fromNavi = poiType as PoiSearchTypeParameter.FromNavi
                        PoiSearchResultListInputArg.Category(
                            categoryParameter = uiEvent,
                            routePoiType = fromNavi.poiType,
                            receiverNavigationId = fromNavi.receiverNavigationId
                        )
                    }
                    else -> return
                }
                // The fragment is passed both as receiver and as argument, with the built input
                // wrapped in a FragmentEventHandler of kind 8.
                thisObj.navigateNormal(thisObj, FragmentEventHandler(event, 8))
            }
        }
    }
}
