/*
 * Holds the loaders the map draws data from, with one public field per loader kind, a string-keyed
 * map of addition-tile loaders, a list of loader events and a callback holder. addLoaderEvent is
 * the only behaviour here. It attaches a status listener to an event, so that every status change
 * refreshes the MapRenderer's layers, and queues the event in pendingEvents. MapManagerContext
 * later walks that list to pause or destroy each queued event. The class has no constructor, so
 * every field starts null until outside code assigns it.
 */
package app.map;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.INTAdditionTileLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTAnnotationAlongLineLoader;
import com.sysazo.components.map3.options.access.loader.INTBusRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTCrowdInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.INTDefinedRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.INTGridFrozenRoadLoader;
import com.sysazo.components.map3.options.access.loader.INTGridWeatherLoader;
import com.sysazo.components.map3.options.access.loader.INTHolidayLoader;
import com.sysazo.components.map3.options.access.loader.INTLandmarkLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapMarsConfigLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.INTMeshClusterLoader;
import com.sysazo.components.map3.options.access.loader.INTOpenedRoadLoader;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeAreaPolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTPostalCodeShapeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadWidthLoader;
import com.sysazo.components.map3.options.access.loader.INTRoadsideTreeLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.INTSnowDepthLoader;
import com.sysazo.components.map3.options.access.loader.INTTemperatureLoader;
import com.sysazo.components.map3.options.access.loader.INTThunderLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficFineLoader;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.INTTrainRouteLoader;
import com.sysazo.components.map3.options.access.loader.INTTurnRestrictionLoader;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.INTUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.INTWindblowLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;

import java.util.LinkedList;
import java.util.Map;

public final class LoaderRegistry {
    /**
     * Keys are plain strings, and no method here reads or fills this map.
     */
    public Map<String, INTAdditionTileLoader> additionTileLoaders;
    /**
     * This field and the loader fields after it are only storage: nothing in this class reads
     * them, and each stays null until assigned elsewhere.
     */
    public INTPaletteLoader paletteLoader;
    public INTMapLoader mapLoader;
    public INTMapAnnotationLoader mapAnnotationLoader;
    public INTLandmarkLoader landmarkLoader;
    public INTHolidayLoader holidayLoader;
    public INTMapIndoorLoader mapIndoorLoader;
    public INTMapSatelliteLoader mapSatelliteLoader;
    public INTTrafficCongestionLoader trafficCongestionLoader;
    public INTTrafficRegulationLoader trafficRegulationLoader;
    public INTTrafficFineLoader trafficFineLoader;
    public INTDefinedRegulationLoader definedRegulationLoader;
    public INTRoadRegulationLoader roadRegulationLoader;
    public INTCrowdInfoLoader crowdInfoLoader;
    public INTGridFrozenRoadLoader gridFrozenRoadLoader;
    public INTRainfallLoader rainfallLoader;
    public INTGridWeatherLoader gridWeatherLoader;
    public INTRoadWidthLoader roadWidthLoader;
    /**
     * Raw list whose elements MapManagerContext.pause and destroy cast to INTLoaderEvent, so
     * anything else stored here makes those loops throw ClassCastException. It must be non-null
     * before addLoaderEvent is called.
     */
    public LinkedList pendingEvents;
    public INTTyphoonLoader typhoonLoader;
    public INTThunderLoader thunderLoader;
    public INTWindblowLoader windblowLoader;
    public INTMapSpotLoader mapSpotLoader;
    public INTBusRouteLoader busRouteLoader;
    public INTOpenedRoadLoader openedRoadLoader;
    public INTSnowDepthLoader snowDepthLoader;
    public INTSnowCoverLoader snowCoverLoader;
    public INTUvRaysLoader uvRaysLoader;
    public INTPollenLoader pollenLoader;
    public INTTemperatureLoader temperatureLoader;
    public INTAnnotationAlongLineLoader annotationAlongLineLoader;
    public INTElevationLoader elevationLoader;
    public INTRoadsideTreeLoader roadsideTreeLoader;
    public INTAdministrativeCodeLoader administrativeCodeLoader;
    public INTAdministrativePolygonLoader administrativePolygonLoader;
    public INTPostalCodeShapeCodeLoader postalCodeShapeCodeLoader;
    public INTPostalCodeShapeAreaPolygonLoader postalCodeShapeAreaPolygonLoader;
    public INTTrainRouteLoader trainRouteLoader;
    public INTMeshClusterLoader meshClusterLoader;
    public INTCustomizedRouteInfoLoader customizedRouteInfoLoader;
    public INTCustomizedRouteShapeLoader customizedRouteShapeLoader;
    public INTTurnRestrictionLoader turnRestrictionLoader;
    public INTMapMarsConfigLoader mapMarsConfigLoader;
    /**
     * Must be a MapRenderer whenever a status change fires. The listener reads this field at that
     * moment, not at registration, so reassigning it sends later refreshes to the new holder.
     */
    public RenderCallback eventHolder;
    
    /**
     * The same event added twice is queued twice, so pause and destroy would then reach it twice.
     * The listener is set before the event is queued.
     */
    public final void addLoaderEvent(final @NonNull INTLoaderEvent event)
    {
    event.setOnChangeLoaderStatusListener(new NTOnChangeLoaderStatusListener() {
                @Override
                public final void onChangeStatus()
                {
                ((MapRenderer) eventHolder).refreshLayers();
                }
                });
    this.pendingEvents.add(event);
    }
}
