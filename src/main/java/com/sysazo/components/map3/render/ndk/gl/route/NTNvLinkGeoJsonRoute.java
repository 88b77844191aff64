/*
 * Native GeoJSON route that is loaded once in its constructor and then exposes its properties
 * string and a drawing alpha; alpha reads and writes are synchronized on the instance.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

public class NTNvLinkGeoJsonRoute extends NTNvRoute {

    private native String ndkGetProperties(long instance);

    private static native long ndkCreate();

    private static native boolean ndkLoad(long instance, byte geoJson[], int formatType, int fileId, boolean filter);

    private native float ndkGetAlpha(long instance);

    private native boolean ndkSetAlpha(long instance, float alpha);

    public NTNvLinkGeoJsonRoute(byte[] geoJson, int formatType, int fileId, boolean filter) {
        super(ndkCreate());
        // The load result is ignored, so construction succeeds even when the data cannot be
        // loaded.
        ndkLoad(super.getNative(), geoJson, formatType, fileId, filter);
    }

    public synchronized float getAlpha() {
        return ndkGetAlpha(super.getNative());
    }

    public String getProperties() {
        return ndkGetProperties(super.getNative());
    }

    public synchronized void setAlpha(float alpha) {
        ndkSetAlpha(super.getNative(), alpha);
    }

}
