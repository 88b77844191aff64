/*
 * Wraps one landmark's parsed placement data and its raw render bytes into a LandmarkTile whose
 * glbModel is an NTNvGlb built from those same bytes; destroy, dispose and unload all forward to
 * that model.
 */
package com.sysazo.components.map3.render.manager.landmark.type;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.options.access.loader.common.value.landmark.parse.NTLandmarkPlacementParseData;
import com.sysazo.components.map3.render.ndk.gl.landmark.NTNvGlb;

import app.landmark.LandmarkTile;

public class NTLandmarkItem {

    private String mLandmarkName;
    private LandmarkTile mLandmark;

    public NTLandmarkItem(String landmarkName, NTLandmarkPlacementParseData landmarkDataInfo, byte[] renderData) {
        mLandmarkName = landmarkName;
        //Landmarkを作成
        final LandmarkTile tileData = new LandmarkTile();
        tileData.location = landmarkDataInfo.getGeoLocation();
        tileData.bounds = landmarkDataInfo.getLocationRect();
        tileData.direction = landmarkDataInfo.getRotation();
        tileData.scale = landmarkDataInfo.getScale();
        // The placement's appear value becomes the tile's minZoom and its emphasize value becomes
        // maxZoom.
        tileData.minZoom = landmarkDataInfo.getAppear();
        tileData.maxZoom = landmarkDataInfo.getEmphasize();
        tileData.renderData = renderData;
        tileData.zoomFactor = 0f;
        // renderData and the model are built from the same byte array, so the tile keeps the bytes
        // as well as the model made from them.
        tileData.glbModel = new NTNvGlb(renderData);
        mLandmark = tileData;
    }

    public void destroy() {
        if (mLandmark.glbModel != null) {
            mLandmark.glbModel.destroy();
        }
    }

    /**
     * Unlike destroy, this release path needs the GraphicContext that the model is disposed
     * against.
     */
    public void dispose(GraphicContext graphicsContext) {
        if (mLandmark.glbModel != null) {
            mLandmark.glbModel.dispose(graphicsContext);
        }
    }

    public LandmarkTile getLandmark() {
        return mLandmark;
    }

    public String getLandmarkName() {
        return mLandmarkName;
    }

    public void unload() {
        mLandmark.glbModel.unload();
    }

}
