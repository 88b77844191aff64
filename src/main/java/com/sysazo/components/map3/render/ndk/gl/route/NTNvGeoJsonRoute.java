/*
 * Wraps a native GeoJSON route: the constructor creates an empty native instance through the base
 * class, loadGeoJson fills it from raw GeoJSON bytes, and getProperties reads a string back from
 * the loaded data.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

public class NTNvGeoJsonRoute extends NTNvRoute {

    private static native long ndkCreate();

    private static native boolean ndkLoad(long instance, byte geoJson[], int formatType, int fileId);

    private native String ndkGetProperties(long instance);

    public NTNvGeoJsonRoute() {
        super(ndkCreate());
    }

    /**
     * GeoJSONデータをロードします。
     *
     * @param geoJson       GeoJSONデータ
     */
    public void loadGeoJson(byte geoJson[], int formatType, int fileId, int baseDatum, boolean filter) {
        // The native success flag is discarded, so the caller is not told when a load fails.
        ndkLoadWithBaseDatum(super.getNative(), geoJson, formatType, fileId, baseDatum, filter);
    }

    private static native boolean ndkLoadWithBaseDatum(long instance, byte[] bytes, int offset, int fileId, int baseDatum, boolean filter);

    public String getProperties() {
        return ndkGetProperties(super.getNative());
    }

}
