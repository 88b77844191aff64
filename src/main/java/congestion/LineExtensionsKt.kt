/*
 * Builds a transport icon model from the line's numbering URLs, label types, color and mobility
 * type.
 */
package congestion

import app.ui.routemodel.TransportIconUiModel
import com.lanretix.naviwalkplus.domainmodel.diagram.Line

fun Line.toDiagramModel(): TransportIconUiModel {
    return TransportIconUiModel.create(stationNumberingUrls, lineLabelTypes, lineColor, mobilityType, null)
}
