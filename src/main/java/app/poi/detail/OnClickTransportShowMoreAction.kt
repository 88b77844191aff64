/*
 * Emits a request for transport directions for the POI detail on the view model's channel,
 * carrying every link of the transport, including any that the detail card trimmed away.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.PoiTransport
import com.lanretix.naviwalkplus.poi.result.PoiResultItemViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.TransportDirectionInputArg
import transport.SimpleNode

internal class OnClickTransportShowMoreAction(
    private val viewModel: PoiResultItemViewModel,
    private val poiDetail: SimpleNode,
    private val transport: PoiTransport,
) {
    suspend operator fun invoke(): Unit =
        viewModel
            .channel
            .emit(
                TransportDirectionInputArg.FromPoiDetail(poiDetail, transport.links),
            )
}
