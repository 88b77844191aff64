/*
 * Location segment that can compare its native handle with a hit result, letting GeoJsonLineLayer
 * map native hits back to it.
 */
package app.map.overlay2;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

public final class LocationSegmentHandle extends NTNvLocationSegment {

    public final boolean matchesNative(long handle) {
        long mutableLong = super.getNative();
        return mutableLong == handle;
    }
}
