/*
 * Callback contract for map events: an implementer handles access requests, shows annotation and
 * map-spot data, sets the map mode from a camera event, takes new locations and clears overlays.
 */
package app.map.control;

import app.map3.CameraEvent;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.access.NTOnAccessRequestListener;
import com.sysazo.components.map3.render.manager.annotation.NTAnnotationData;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

public interface MapEventListener {
    void onAccessRequest(NTOnAccessRequestListener.NTMapRequestType requestType);
    void showAnnotation(NTAnnotationData annotationData);
    void clearOverlays();
    void setMapMode(CameraEvent cameraEvent);
    void showMapSpot(NTMapSpotData mapSpotData);
    void updateLocation(NTGeoLocation location);
}
