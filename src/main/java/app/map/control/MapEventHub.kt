/*
 * Turns map callbacks into hot streams. Each MapEventListener method pushes its argument into its
 * own MutableSharedFlow, and the matching SettingFlows getter hands out a read-only view of that
 * same flow. The pairs are updateLocation to walkFlow, showAnnotation to fareFlow, onAccessRequest
 * to busFlow, setMapMode to taxiFlow, clearOverlays to trainFlow, and showMapSpot to ferryFlow.
 * Nothing is replayed, so collectors only see events sent after they start collecting.
 */
package app.map.control

import app.map3.CameraEvent
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener
import com.sysazo.components.map3.render.manager.annotation.NTAnnotationData
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class MapEventHub : MapEventListener, SettingFlows {
    /**
     * There is no replay and one slot of extra buffer, so tryEmit never suspends, and a value sent
     * while nobody collects is not kept.
     */
    private val refreshes = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val locations = MutableSharedFlow<NTGeoLocation>(extraBufferCapacity = 1)
    private val annotations = MutableSharedFlow<NTAnnotationData>(extraBufferCapacity = 1)
    private val mapSpots = MutableSharedFlow<NTMapSpotData>(extraBufferCapacity = 1)
    private val cameras = MutableSharedFlow<CameraEvent>(extraBufferCapacity = 1)
    private val requests =
        MutableSharedFlow<NTOnAccessRequestListener.NTMapRequestType>(extraBufferCapacity = 1)

    override fun walkFlow(): SharedFlow<NTGeoLocation> {
        return locations.asSharedFlow()
    }

    override fun fareFlow(): SharedFlow<NTAnnotationData> {
        return annotations.asSharedFlow()
    }

    override fun busFlow(): SharedFlow<NTOnAccessRequestListener.NTMapRequestType?> {
        return requests.asSharedFlow()
    }

    override fun taxiFlow(): SharedFlow<CameraEvent> {
        return cameras.asSharedFlow()
    }

    override fun trainFlow(): SharedFlow<Unit?> {
        return refreshes.asSharedFlow()
    }

    override fun ferryFlow(): SharedFlow<NTMapSpotData> {
        return mapSpots.asSharedFlow()
    }

    override fun updateLocation(location: NTGeoLocation) {
        // The result of tryEmit is ignored. If a collector still has an earlier location buffered,
        // this one is dropped.
        locations.tryEmit(location)
    }

    override fun showMapSpot(mapSpotData: NTMapSpotData) {
        mapSpots.tryEmit(mapSpotData)
    }

    override fun setMapMode(event: CameraEvent) {
        cameras.tryEmit(event)
    }

    override fun clearOverlays() {
        refreshes.tryEmit(Unit)
    }

    override fun showAnnotation(data: NTAnnotationData) {
        annotations.tryEmit(data)
    }

    override fun onAccessRequest(type: NTOnAccessRequestListener.NTMapRequestType) {
        requests.tryEmit(type)
    }
}
