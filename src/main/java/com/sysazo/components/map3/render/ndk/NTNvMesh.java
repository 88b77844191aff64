package com.sysazo.components.map3.render.ndk;

import android.graphics.Point;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * メッシュコードの計算(NvRenderer).<br>
 * Mesh names, their scale, and positions inside and between meshes. Locations and positions are
 * filled in by the native side into arrays, so they are never null.
 */
public final class NTNvMesh {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private NTNvMesh() {
    }

    /**
     * @param meshName メッシュ名
     * @return メッシュのスケール
     */
    public static int getScale(String meshName) {
        return ndkGetScale(meshName);
    }

    /**
     * @param location 地点
     * @param scale    スケール
     * @return 地点を含むメッシュの名前
     */
    public static String getName(@NonNull NTGeoLocation location, int scale) {
        return ndkGetName(location.getLatitudeMillSec(), location.getLongitudeMillSec(), scale);
    }

    /**
     * @param meshName メッシュ名
     * @param ratioX   メッシュ内の東西位置(0:西端 1:東端)
     * @param ratioY   メッシュ内の南北位置(0:南端 1:北端)
     * @return メッシュ内の地点
     */
    @NonNull
    public static NTGeoLocation getLocation(String meshName, float ratioX, float ratioY) {
        final int[] millSec = new int[2];
        ndkGetLocation(meshName, ratioX, ratioY, millSec);
        return new NTGeoLocation(millSec[0], millSec[1]);
    }

    /**
     * @return the name of the mesh offsetX/offsetY meshes away from meshName, at its scale
     */
    public static String getRookName(String meshName, int offsetX, int offsetY) {
        return ndkGetRookName(meshName, offsetX, offsetY);
    }

    /**
     * @return how many meshes (x east, y north) lie between the two meshes of one scale
     */
    @NonNull
    public static Point getRookPosition(String fromMeshName, String toMeshName) {
        final int[] position = new int[2];
        ndkGetRookPosition(fromMeshName, toMeshName, position);
        return new Point(position[0], position[1]);
    }

    private static native int ndkGetScale(String meshName);

    private static native String ndkGetName(int latitudeMillSec, int longitudeMillSec, int scale);

    private static native void ndkGetLocation(String meshName, float ratioX, float ratioY, int[] outMillSec);

    private static native String ndkGetRookName(String meshName, int offsetX, int offsetY);

    private static native void ndkGetRookPosition(String fromMeshName, String toMeshName, int[] outPosition);
}
