package com.sysazo.components.map3.render.ndk;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import app.geo2.GeoUtils;
import map.geometry.DatumState;

/**
 * Map camera of the native renderer (NvRenderer): where the map is looked at from (location,
 * scale, direction, tilt) and the client (view) size, with the conversions between screen points
 * and locations. The native camera is reached through getNative(); the settings are also kept on
 * the Java side, so reading them back needs no native call. Conversions are filled in by the
 * native side into arrays, so they never give null.
 */
public class NTNvCamera {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mNative;

    private final NTGeoLocation mLocation = new NTGeoLocation();
    private float mClientWidth;
    private float mClientHeight;
    private float mDirection;
    private float mTilt;
    private int mTileSize = 256;
    private float mTileZoomLevel;
    private float mOffsetCenterX;
    private float mOffsetCenterY;

    public NTNvCamera() {
        mNative = ndkCreate();
    }

    /** The native camera handle (0 after destroy). */
    public final long getNative() {
        return mNative;
    }

    public void destroy() {
        if (mNative != 0) {
            ndkDestroy(mNative);
        }
        mNative = 0;
    }

    /** Copies every setting of camera into this one. */
    public void set(NTNvCamera camera) {
        mLocation.set(camera.mLocation);
        mClientWidth = camera.mClientWidth;
        mClientHeight = camera.mClientHeight;
        mDirection = camera.mDirection;
        mTilt = camera.mTilt;
        mTileSize = camera.mTileSize;
        mTileZoomLevel = camera.mTileZoomLevel;
        mOffsetCenterX = camera.mOffsetCenterX;
        mOffsetCenterY = camera.mOffsetCenterY;
        ndkSet(mNative, camera.mNative);
    }

    public final void setClientSize(float width, float height) {
        mClientWidth = width;
        mClientHeight = height;
        ndkSetClientSize(mNative, width, height);
    }

    public final float getClientWidth() {
        return mClientWidth;
    }

    public final float getClientHeight() {
        return mClientHeight;
    }

    public final RectF getClientRect() {
        return new RectF(0, 0, mClientWidth, mClientHeight);
    }

    public final void setLocation(NTGeoLocation location) {
        mLocation.set(location);
        ndkSetLocation(mNative, mLocation.getLatitudeMillSec(), mLocation.getLongitudeMillSec());
    }

    /** A copy of the camera's center location. */
    public final NTGeoLocation getLocation() {
        return new NTGeoLocation(mLocation);
    }

    /** Direction of the map's up side, in degrees clockwise from north. */
    public final void setDirection(float direction) {
        mDirection = direction;
        ndkSetDirection(mNative, direction);
    }

    public final float getDirection() {
        return mDirection;
    }

    /** Tilt from straight down, in degrees. */
    public final void setTilt(float tilt) {
        mTilt = tilt;
        ndkSetTilt(mNative, tilt);
    }

    public final float getTilt() {
        return mTilt;
    }

    /** Size of a map tile on screen, in pixels. */
    public final void setTileSize(int tileSize) {
        mTileSize = tileSize;
        ndkSetTileSize(mNative, tileSize);
    }

    public final int getTileSize() {
        return mTileSize;
    }

    /**
     * Sets the scale as a tile zoom level (fractions allowed). scaleMode tells the native side
     * how to round the level to a mesh level.
     */
    public final void setScaleInfoByTileZoomLevel(float tileZoomLevel, int scaleMode) {
        mTileZoomLevel = tileZoomLevel;
        ndkSetScaleInfoByTileZoomLevel(mNative, tileZoomLevel, scaleMode);
    }

    public final float getTileZoomLevel() {
        return mTileZoomLevel;
    }

    /** The zoom within the current mesh level (1.0 at the level's own scale). */
    public final float getMeshZoom() {
        return ndkGetMeshZoom(mNative);
    }

    /** The mesh level (scale) the native side chose for the current zoom. */
    public final int getMeshScale() {
        return ndkGetMeshScale(mNative);
    }

    /** Moves the point the camera turns and tilts around, in pixels from the client center. */
    public final void setOffsetCenter(float x, float y) {
        mOffsetCenterX = x;
        mOffsetCenterY = y;
        ndkSetOffsetCenter(mNative, x, y);
    }

    public final boolean isLocationInView(NTGeoLocation location) {
        return ndkIsLocationInView(mNative, location.getLatitudeMillSec(), location.getLongitudeMillSec());
    }

    /**
     * The location under the client point; where the native side gives none, the camera's own
     * location moved by the point's pixels from the view centre at the camera's scale (north up).
     */
    public final NTGeoLocation clientToWorld(PointF point) {
        int[] out = new int[2];
        if (!ndkClientToWorld(mNative, point.x, point.y, out)) {
            double degrees = GeoUtils.metersToDegrees(mTileZoomLevel, mTileSize, mLocation);
            return new NTGeoLocation(mLocation.getLatitude() - (point.y - getCenterPixelY()) * degrees,
                    mLocation.getLongitude() + (point.x - getCenterPixelX()) * degrees / Math.cos(Math.toRadians(mLocation.getLatitude())));
        }
        return new NTGeoLocation(out[0], out[1]);
    }

    /** The client point of a location. */
    public final PointF worldToClient(NTGeoLocation location) {
        float[] out = new float[2];
        ndkWorldToClient(mNative, location.getLatitudeMillSec(), location.getLongitudeMillSec(), out);
        return new PointF(out[0], out[1]);
    }

    /** The location under the client point (x, y). */
    public final NTGeoLocation clientToWorld(float x, float y) {
        return clientToWorld(new PointF(x, y));
    }

    /** Writes the client point of a location into out; false when the native side fails. */
    public final boolean worldToClient(NTGeoLocation location, PointF out) {
        return worldToClient(location.getLatitudeMillSec(), location.getLongitudeMillSec(), out);
    }

    /** Writes the client point of a location (milliseconds of arc) into out. */
    public final boolean worldToClient(int latitudeMs, int longitudeMs, PointF out) {
        float[] point = new float[2];
        boolean result = ndkWorldToClient(mNative, latitudeMs, longitudeMs, point);
        out.set(point[0], point[1]);
        return result;
    }

    /** The ground-plane point of a location given in milliseconds of arc. */
    public final PointF worldToGround(int latitudeMs, int longitudeMs) {
        float[] out = new float[2];
        ndkWorldToGround(mNative, latitudeMs, longitudeMs, out);
        return new PointF(out[0], out[1]);
    }

    /** The ground-plane point of a location, clipped to the near side of the view. */
    public final PointF worldToNearGround(NTGeoLocation location) {
        float[] out = new float[2];
        ndkWorldToNearGround(mNative, location.getLatitudeMillSec(), location.getLongitudeMillSec(), out);
        return new PointF(out[0], out[1]);
    }

    /**
     * The location of a ground-plane point; where the native side gives none, the camera's own
     * location.
     */
    public final NTGeoLocation groundToWorld(int x, int y) {
        int[] out = new int[2];
        if (!ndkGroundToWorld(mNative, x, y, out)) {
            return getLocation();
        }
        return new NTGeoLocation(out[0], out[1]);
    }

    /** True when the client rectangle overlaps the draw area. */
    public final boolean isRectInView(RectF rect) {
        return RectF.intersects(getDrawArea(), rect);
    }

    /** The client x of the view centre (offset centre included). */
    public final float getCenterPixelX() {
        return mClientWidth / 2 + mOffsetCenterX;
    }

    /** The client y of the view centre (offset centre included). */
    public final float getCenterPixelY() {
        return mClientHeight / 2 + mOffsetCenterY;
    }

    /** Keeps the given client offset fixed while scaling and rotating. */
    public final void setOffsetFixation(float x, float y) {
        ndkSetOffsetFixation(mNative, x, y);
    }

    /** Sets the scale as a mesh level and the zoom within it. */
    public final void setScaleZoom(int scale, float zoom) {
        ndkSetScaleZoom(mNative, scale, zoom);
    }

    /**
     * Points the camera at tile (x, y, zoom) with tileScale as the mesh scale level and the
     * datum of state.
     */
    public final void setConditionByTile(int x, int y, int zoom, int tileScale, DatumState state) {
        ndkSetConditionByTile(mNative, x, y, zoom, tileScale, state != null && state.datum != null ? state.datum.ordinal() : 0);
        mTileZoomLevel = zoom;
    }

    /** The point of a location on the ground plane of the 3-D view. */
    public final PointF worldToGround(NTGeoLocation location) {
        float[] out = new float[2];
        ndkWorldToGround(mNative, location.getLatitudeMillSec(), location.getLongitudeMillSec(), out);
        return new PointF(out[0], out[1]);
    }

    /** The ground-plane point under the client point. */
    public final PointF clientToGround(PointF point) {
        float[] out = new float[2];
        ndkClientToGround(mNative, point.x, point.y, out);
        return new PointF(out[0], out[1]);
    }

    /** The rectangle of locations the view shows. */
    public final NTGeoRect getBoundingRect() {
        int[] out = new int[4];
        ndkGetBoundingRect(mNative, out);
        return new NTGeoRect(new NTGeoLocation(out[0], out[1]), new NTGeoLocation(out[2], out[3]));
    }

    /** The client area in which the map is drawn (below the sky when tilted). */
    public final RectF getDrawArea() {
        float[] out = new float[4];
        ndkGetDrawArea(mNative, out);
        return new RectF(out[0], out[1], out[2], out[3]);
    }

    /** The client area taken by the sky when tilted. */
    public final RectF getSkyRect() {
        float[] out = new float[4];
        ndkGetSkyRect(mNative, out);
        return new RectF(out[0], out[1], out[2], out[3]);
    }

    /** Pixels per world unit along x and y at the current zoom. */
    public final PointF getWorldToPixelScale() {
        float[] out = new float[2];
        ndkGetWorldToPixelScale(mNative, out);
        return new PointF(out[0], out[1]);
    }

    /** IDs of the meshes the view covers at the current mesh level. */
    public final String[] calcMeshArray() {
        String[] meshes = ndkCalcMeshArray(mNative);
        return meshes != null ? meshes : new String[0];
    }

    private native boolean ndkWorldToNearGround(long camera, int latitudeMs, int longitudeMs, float[] point);

    private native boolean ndkGroundToWorld(long camera, int x, int y, int[] locationMs);

    private native boolean ndkSetOffsetFixation(long camera, float x, float y);

    private native boolean ndkSetScaleZoom(long camera, int scale, float zoom);

    private native boolean ndkSetConditionByTile(long camera, int x, int y, int zoom, int tileScale, int datum);

    private native long ndkCreate();

    private native boolean ndkDestroy(long camera);

    private native boolean ndkSet(long camera, long source);

    private native boolean ndkSetClientSize(long camera, float width, float height);

    private native boolean ndkSetLocation(long camera, int latitudeMs, int longitudeMs);

    private native boolean ndkSetDirection(long camera, float direction);

    private native boolean ndkSetTilt(long camera, float tilt);

    private native boolean ndkSetTileSize(long camera, int tileSize);

    private native boolean ndkSetScaleInfoByTileZoomLevel(long camera, float tileZoomLevel, int scaleMode);

    private native float ndkGetMeshZoom(long camera);

    private native int ndkGetMeshScale(long camera);

    private native boolean ndkSetOffsetCenter(long camera, float x, float y);

    private native boolean ndkIsLocationInView(long camera, int latitudeMs, int longitudeMs);

    private native boolean ndkClientToWorld(long camera, float x, float y, int[] locationMs);

    private native boolean ndkWorldToClient(long camera, int latitudeMs, int longitudeMs, float[] point);

    private native boolean ndkWorldToGround(long camera, int latitudeMs, int longitudeMs, float[] point);

    private native boolean ndkClientToGround(long camera, float x, float y, float[] point);

    private native boolean ndkGetBoundingRect(long camera, int[] rectMs);

    private native boolean ndkGetDrawArea(long camera, float[] rect);

    private native boolean ndkGetSkyRect(long camera, float[] rect);

    private native boolean ndkGetWorldToPixelScale(long camera, float[] scale);

    private native String[] ndkCalcMeshArray(long camera);
}
