/*
 * Runs one of three callback bodies, picked by the kind code fixed at construction, and casts
 * target and extra to what that body needs. Kind 0 tells the route map view model that the screen
 * is shown. Kind 1 turns a chosen transport direction into a countdown source and adds it. Any
 * other kind hands a stored dialog to a stored action.
 */
package app.handlers

import com.afollestad.materialdialogs.MaterialDialog
import android.view.View
import androidx.lifecycle.viewModelScope
import app.map.MapPaddingPreset
import app.ui.routemodel.TransportDirectionItemUiModel
import com.lanretix.naviwalkplus.diagram.transportdirection.TransportDirectionFragment
import com.lanretix.naviwalkplus.domainmodel.diagram.mypage.NorvoRioSource
import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportDirection
import com.lanretix.naviwalkplus.route.routemap.RouteMapFragment
import kotlinx.coroutines.launch
import transport.SimpleLine

/**
 * If the runtime types of target, extra or the invoked value do not match the kind, the casts in
 * that branch throw ClassCastException.
 */
internal class DialogEventLambda(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?
) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val arg = value as Unit

                val fragment = target as RouteMapFragment
                val view = extra as View

                fragment.routeMapViewModel.onScreenShown(MapPaddingPreset.ROUTE_MAP.toMapPadding(view.resources))
                Unit
            }
            1 -> {
                val arg = value as MaterialDialog

                val fragment = target as TransportDirectionFragment
                val itemUiModel = extra as TransportDirectionItemUiModel

                val viewModel = fragment.viewModel
                val node = viewModel.inputArg.node
                val targetLink = itemUiModel.link
                val currentDirection = itemUiModel.direction

                // Null when neither the direction nor the link's diagram parameter provide the data
                val source = run {
                    // Example: with no current direction but a diagram parameter on the link,
                    // linkId and upDown come from that parameter, and a new direction is built
                    // from the link name and node. With neither, source is null.
                    val linkId = currentDirection?.linkId
                        ?: (targetLink.diagramParam ?: return@run null).linkId
                    val upDown = currentDirection?.upDown
                        ?: (targetLink.diagramParam ?: return@run null).upDown
                    val direction = currentDirection
                        ?: PoiTransportDirection(targetLink.name, linkId, node.node, upDown)
                    NorvoRioSource(
                        node,
                        SimpleLine(name = targetLink.name, id = linkId),
                        targetLink.stationNumberingUrl,
                        targetLink.color,
                        targetLink.lineLabelList,
                        targetLink.type,
                        direction,
                    )
                }

                // This runs in the view model's scope, so the call is dropped if that scope is
                // cancelled. A null source is passed on unchanged.
                viewModel.viewModelScope.launch { viewModel.addCountdown(source) }
                Unit
            }
            else -> {
                val arg = value as MaterialDialog

                @Suppress("UNCHECKED_CAST")
                val negativeButtonAction = target as (MaterialDialog) -> Unit
                val dialog = extra as MaterialDialog

                negativeButtonAction.invoke(dialog)
                Unit
            }
        }
    }
}
