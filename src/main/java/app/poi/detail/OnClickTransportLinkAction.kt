/*
 * Emits a request for transport directions from a POI detail on the item view model's channel,
 * limited to the one tapped link; invoke suspends until emit returns.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransportLink
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import transport.SimpleNode

internal class OnClickTransportLinkAction(
    private val viewModel: PoiResultItemViewModel,
    private val poiDetail: SimpleNode,
    private val link: PoiTransportLink,
) {
    suspend operator fun invoke(): Unit =
        viewModel
            .channel
            .emit(
                TransportDirectionInputArg.FromPoiDetail(poiDetail, listOf(link)),
            )
}
