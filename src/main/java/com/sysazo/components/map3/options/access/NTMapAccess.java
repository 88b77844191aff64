/*
 * Declares the base factory through which map options obtain one loader per kind of map data, from
 * base map tiles, palettes and annotations to traffic, weather, administrative and route layers.
 * Every create method here returns null, so a subclass supplies only the loaders its data source
 * can serve and leaves the rest absent. The one abstract member, getDefaultDatum, must be
 * implemented and must not return null. The Context given to the constructor is kept in a
 * protected field so subclasses can hand it to the loaders they build. No state changes after
 * construction, and no factory method depends on another having been called first.
 */
package com.sysazo.components.map3.options.access;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTDatum;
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
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.INTMapCaptureLoader;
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

import java.util.Map;

/**
 * Concrete subclasses, such as the offline archive and offline storage accesses, override only the
 * factories they support, so a caller has to treat any returned loader, and the addition tile map,
 * as possibly null.
 */
public abstract class NTMapAccess {

    /**
     * Set once by the constructor and never reassigned here; the base class does not check it for
     * null, though the builders of the shown subclasses reject a null Context before this
     * constructor runs.
     */
    protected Context mContext;

    /**
     * Stores the context as given without validation; a subclass passes the Context it took from
     * its builder.
     */
    public NTMapAccess(Context context) {
        mContext = context;
    }

    /**
     * Returns null unless overridden; the archive and storage subclasses return a loader here only
     * when their data path was set, and otherwise return null as well.
     */
    public INTMapLoader createMapLoader(){
        return null;
    }

    public INTMapSatelliteLoader createSatelliteLoader(){
        return null;
    }

    public INTPaletteLoader createPaletteLoader(){
        return null;
    }

    public INTMapAnnotationLoader createMapAnnotationLoader(){
        return null;
    }

    @NonNull
    public abstract NTDatum getDefaultDatum();

    /**
     * Takes a datum, as do createMapSpotLoader and createRoadsideTreeLoader, but this default
     * ignores it and returns null; an overriding implementation decides how the datum is used.
     */
    public INTRoadWidthLoader createRoadWidthLoader(NTDatum datum) {
        return null;
    }

    public INTTurnRestrictionLoader createTurnRestrictionLoader() {
        return null;
    }

    public INTMeshClusterLoader createMeshClusterLoader() {
        return null;
    }

    public INTDefinedRegulationLoader createDefinedRegulationLoader() {
        return null;
    }

    public INTElevationLoader createElevationLoader() {
        return null;
    }

    public INTRoadRegulationLoader createRoadRegulationLoader() {
        return null;
    }

    /**
     * Postal code shape code and area polygon loaders are separate factories, each null by
     * default, so a subclass may supply one without the other; the administrative pair below
     * follows the same pattern.
     */
    public INTPostalCodeShapeCodeLoader createPostalCodeShapeCodeLoader() {
        return null;
    }

    public INTPostalCodeShapeAreaPolygonLoader createPostalCodeShapeAreaPolygonLoader() {
        return null;
    }

    public INTAdministrativeCodeLoader createAdministrativeCodeLoader() {
        return null;
    }

    public INTAdministrativePolygonLoader createAdministrativePolygonLoader() {
        return null;
    }

    public INTOpenedRoadLoader createOpenedRoadLoader() {
        return null;
    }

    public INTMapCaptureLoader createMapCaptureLoader() {
        return null;
    }

    /**
     * Unlike the other factories this yields a map keyed by String, one addition tile loader per
     * key; the default is null rather than an empty map, so callers must check for null before
     * iterating.
     */
    public Map<String, INTAdditionTileLoader> createAdditionTileLoaderMap(){
        return null;
    }

    public INTBusRouteLoader createBusRouteLoader(){
        return null;
    }

    public INTMapIndoorLoader createIndoorLoader(){
        return null;
    }

    public INTHolidayLoader createHolidayLoader() {
        return null;
    }

    /**
     * The datum argument is unused in this default, which returns null.
     */
    public INTMapSpotLoader createMapSpotLoader(NTDatum datum) {
        return null;
    }

    public INTTrafficFineLoader createTrafficFineLoader() {
        return null;
    }

    public INTAnnotationAlongLineLoader createAnnotationAlongLineLoader() {
        return null;
    }

    public INTTrafficCongestionLoader createTrafficCongestionLoader() {
        return null;
    }

    public INTTrafficRegulationLoader createTrafficRegulationLoader() {
        return null;
    }

    public INTCustomizedRouteInfoLoader createCustomizedRouteInfoLoader() {
        return null;
    }

    public INTCustomizedRouteShapeLoader createCustomizedRouteShapeLoader() {
        return null;
    }

    public INTCrowdInfoLoader createCrowdInfoLoader() {
        return null;
    }

    public INTTrainRouteLoader createTrainRouteLoader() {
        return null;
    }

    /**
     * The weather factories from here through createWindblowLoader all default to null, and each
     * has a request type of matching name in NTOnAccessRequestListener.NTMapRequestType.
     */
    public INTRainfallLoader createRainfallLoader() {
        return null;
    }

    public INTUvRaysLoader createUvRaysLoader() {
        return null;
    }

    public INTGridWeatherLoader createGridWeatherLoader() {
        return null;
    }

    public INTGridFrozenRoadLoader createGridFrozenRoadLoader() {
        return null;
    }

    public INTPollenLoader createPollenLoader() {
        return null;
    }

    public INTTemperatureLoader createTemperatureLoader() {
        return null;
    }

    public INTThunderLoader createThunderLoader() {
        return null;
    }

    public INTTyphoonLoader createTyphoonLoader() {
        return null;
    }

    public INTSnowCoverLoader createSnowCoverLoader() {
        return null;
    }

    public INTSnowDepthLoader createSnowDepthLoader() {
        return null;
    }

    public INTWindblowLoader createWindblowLoader() {
        return null;
    }

    /**
     * Returns null by default; the MARS_CONFIG request type is the counterpart of this loader in
     * the listener enum.
     */
    public INTMapMarsConfigLoader createMapMarsConfigLoader() {
        return null;
    }

    public INTLandmarkLoader createLandmarkLoader() {
        return null;
    }

    /**
     * Last of the datum-taking factories; the default ignores the datum and returns null, so a
     * subclass must override it to provide roadside tree data.
     */
    public INTRoadsideTreeLoader createRoadsideTreeLoader(NTDatum datum) {
        return null;
    }
}
