/*
 * Forwards a tap on a single map-spot label to the controller's event repository, but only while
 * spotClickEnabled is true; taps on grouped labels are ignored.
 */
package app.flow4

import app.map.core.CameraMover
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData
import geo.GeoBounds

class MapSpotClickListener(
    private val controller: MapViewController
) : CameraMover.MapSpotClickListener {
    override fun onGroupedMapSpotLetteringClick(mapSpotDataList: List<NTMapSpotData>, bounds: GeoBounds?) {
    }

    override fun onMapSpotLetteringClick(mapSpotData: NTMapSpotData) {
        if (this.controller.spotClickEnabled) {
            this.controller.mapEventRepository.showMapSpot(mapSpotData)
        }
    }
}
