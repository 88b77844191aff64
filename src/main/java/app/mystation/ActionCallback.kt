/*
 * Runs one of five callbacks chosen by kind, each reading its inputs by casting payload, receiver
 * and the invoke argument to the types that branch needs. Kind 0 deletes a saved station from the
 * station list screen, and kind 1 turns an operation-info UI state into rows of a list section.
 * Kind 2 chains two callbacks, and kind 3 attaches an embedded map for a POI edit screen. Any
 * other kind builds a route stroke painter for a route category. The class holds no state besides
 * the three constructor values, so one instance can be invoked repeatedly.
 */
package app.mystation

import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import app.route.ui.ErrorDialogViewModel
import app.ui.callbacks.CallbackAction
import app.commonlist.CommonListItem
import com.xwray.groupie.Section
import lineoperation.LineOperationItem
import lineoperation.LineOperationItemUiModel
import app.display.MinoToChecker
import app.route5.RoutePaintStyle
import app.style.TextValue
import com.lanretix.naviwalkplus.diagram.R
import com.lanretix.naviwalkplus.diagram.mystation.MyStationListFragment
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopViewModel
import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.mypoi.MyPoiEditFragment
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeGradualPainter
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRs6RoutePaintSelector
import kotlinx.coroutines.launch

/**
 * The types of payload and receiver are checked only by the casts inside invoke, so a pair that
 * does not match kind fails with ClassCastException when invoked, not when the object is built.
 */
class ActionCallback(
    val kind: Int,
    val payload: Any,  // this@MyStationListFragment / section / itemSelectAction / this@MyPoiEditFragment / context
    val receiver: Any, // myStation / this@OperationTopFragment / dialogGoneAction / poi / 描画スタイル
) : Function1<Any?, Any?> {

    /**
     * Branches 0 to 3 fall through to return Unit; only the fallback branch, taken for any kind
     * outside 0 to 3, returns a real value, the painter.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = payload as MyStationListFragment
                val myStation = receiver as MyStation
                val vm = fragment.viewModel
                // Loading status is set before the coroutine is launched so it is already showing
                // while the delete runs.
                vm.eventSource.updateStatus(ErrorDialogViewModel.Status.LoadingStatus)
                vm.viewModelScope.launch {
                    // Launching in viewModelScope ties the delete to the view model's lifetime
                    // rather than to the fragment's view.
                    vm.myStationUseCase.delete(myStation)
                }
            }
            1 -> {
                val state = value as OperationTopViewModel.TimetableMinoToListUiState
                val itemListSection = payload as Section
                val fragment = receiver as OperationTopFragment
                val items = when (state) {
                    is OperationTopViewModel.TimetableMinoToListUiState.Success -> {
                        val result = state.informationList
                        // A null list and an empty list both produce the single no-data row.
                        if (result == null || result.isEmpty()) {
                            listOf(
                                CommonListItem(
                                    title = TextValue.ofResource(R.string.citizen_mystation_operation_nodata),
                                    2
                                )
                            )
                        } else {
                            // mapNotNull drops every entry for which create returns null, so the
                            // section can end up empty even when the result list was not.
                            result.mapNotNull {
                                // The one copy is shared by the validity check, the model and the
                                // click action, so all three see the same list contents.
                                val informationList = ArrayList(it.informationList)
                                LineOperationItemUiModel.create(
                                    it.myStationList,
                                    informationList,
                                    if (MinoToChecker.isValidOperation(informationList)) {
                                        // Only valid operation lists get a click action; the
                                        // others have no click.
                                        CallbackAction(3, fragment, informationList)
                                    } else null
                                )?.let { model -> LineOperationItem(model) }
                            }
                        }
                    }
                    is OperationTopViewModel.TimetableMinoToListUiState.Exception -> {
                        listOf(
                            CommonListItem(
                                title = state.errorMessage
                            )
                        )
                    }
                }
                // update replaces the section's rows for both the success and the exception state.
                itemListSection.update(items)
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = payload as (Any?) -> Unit
                @Suppress("UNCHECKED_CAST")
                val unitFunction = receiver as () -> Unit
                // The receiver action runs only after the payload callback returns, and not at all
                // if that callback throws.
                callback(value)
                unitFunction()
            }
            3 -> {
                val mapContainer = value as FrameLayout
                val fragment = payload as MyPoiEditFragment
                val poi = receiver as Poi
                val vm = fragment.viewModel
                // Reading viewLifecycleOwner throws if the fragment currently has no view, so this
                // branch must run while the view exists.
                val viewLifecycleOwner = fragment.viewLifecycleOwner
                vm.embeddableMapUseCase.first.attachMapAndSelect(mapContainer, viewLifecycleOwner, poi, false, false, false)
            }
            else -> {
                val category = value as NTNvRs6RoutePaintSelector.NTRs6RouteCategory
                val context = payload as Context
                val receiver = receiver as RoutePaintStyle
                // getDimension gives the border width in pixels for the context's display, and the
                // category colour is resolved against the same context.
                return NTNvGLStrokeGradualPainter(context.resources.getDimension(receiver.borderWidthRes), receiver.getCategoryColor(category).resolve(context))
            }
        }
        return Unit
    }
}
