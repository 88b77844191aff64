package app.map.update;

import app.map.GLCameraWrapper;

import com.sysazo.components.common.location.NTDatum;

import map.geometry.DatumState;

/**
 * Brings the map's datum state up to date for the frame the renderer is about to draw: the
 * conversion between the map data's datum and WGS 84 applies only while the data is in the Tokyo
 * datum. The camera is taken as the frame's viewport and is not changed.
 */
public final class MeshCalculator {

    public final void update(GLCameraWrapper viewport, DatumState state) {
        if (state == null) {
            return;
        }
        state.valid = state.datum == NTDatum.TOKYO;
    }
}
