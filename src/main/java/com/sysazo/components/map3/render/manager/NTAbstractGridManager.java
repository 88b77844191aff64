/*
 * Extends the base manager with a map layer type that decides which geodetic datum its mesh codes
 * must use, and returns the mesh codes that cover the current view in that datum. When the
 * renderer's datum already matches, the renderer's own mesh list is returned. Otherwise the view
 * is converted to the other datum and its meshes are recomputed.
 */
package com.sysazo.components.map3.render.manager;

import traffic.regulation.MapLayerType;

import app.map.GLCameraWrapper;
import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import map.geometry.DatumState;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;

public abstract class NTAbstractGridManager extends NTAbstractGLManager {

    /**
     * Only its ordinal is read: 0–2 and 3–4 each select a datum conversion, and any other value
     * selects none.
     */
    protected MapLayerType mDataType;

    public NTAbstractGridManager(MapManagerContext mapGLContext, MapLayerType dataType) {
        super(mapGLContext);
        mDataType = dataType;
    }

    /**
     * Convert the mesh.
     *
     * @param renderCallback a map render callback.
     * @return map mesh code.
     */
    public String[] getDisplayMesh(RenderCallback renderCallback) {
        // Data types 0 to 2 use meshes in the Tokyo datum, 3 and 4 in WGS84.
        switch (mDataType.ordinal()) {
            case 0:
            case 1:
            case 2:
                if (((MapRenderer) renderCallback).mapSettings.datum.equals(NTDatum.WGS84)) {
                    MapRenderer mapRenderer = ((MapRenderer) renderCallback);
                    DatumState mapSettings = mapRenderer.mapSettings;
                    if (mapSettings.datum.equals(NTDatum.TOKYO)) {
                        return mapRenderer.meshIds;
                    }

                    // overlayViewport is a renderer-owned camera reused as scratch. It is
                    // overwritten with a copy of the main viewport, then only its location is
                    // moved into the Tokyo datum before the meshes are computed, so the main
                    // viewport stays untouched.
                    GLCameraWrapper camera = mapRenderer.overlayViewport;
                    camera.set(mapRenderer.viewport);
                    camera.setLocation(NTNvDatumUtil.toTokyo(camera.getLocation(), mapSettings.valid));
                    return camera.calcMeshArray();
                }
                break;
            case 3:
            case 4:
                if (((MapRenderer) renderCallback).mapSettings.datum.equals(NTDatum.TOKYO)) {
                    MapRenderer mapRenderer = ((MapRenderer) renderCallback);
                    DatumState mapSettings = mapRenderer.mapSettings;
                    if (mapSettings.datum.equals(NTDatum.WGS84)) {
                        return mapRenderer.meshIds;
                    }

                    GLCameraWrapper camera = mapRenderer.overlayViewport;
                    camera.set(mapRenderer.viewport);
                    // Same conversion toward WGS84, again overwriting overlayViewport.
                    camera.setLocation(NTNvDatumUtil.toWgs84(camera.getLocation(), mapSettings.valid));
                    return camera.calcMeshArray();
                }
                break;
            default:
                break;
        }
        return ((MapRenderer) renderCallback).meshIds;
    }
}
