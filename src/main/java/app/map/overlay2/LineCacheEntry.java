/*
 * Pairs a line's stroke painters with the style tag they were built from, which GeoJsonLineLayer
 * compares to detect style changes.
 */
package app.map.overlay2;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

public final class LineCacheEntry {
    public List<INTNvGLStrokePainter> stroke;
    public Object styleTag;

    public LineCacheEntry() {
        throw null;
    }

    public LineCacheEntry(int unused) {
    }

}
