/*
 * Native tile scanner that works out which tiles at a given zoom the camera covers and copies them
 * into a Java list. update returns false for a null camera without touching the list. It also
 * returns false when the native update fails, and then the previous list is kept. On success the
 * list is cleared and rebuilt. getTileList is not synchronized and returns the same list object,
 * so the caller sees its contents replaced by each successful update.
 */
package com.sysazo.components.map3.render.ndk.tile;

import map.geometry.DatumState;
import map.geometry.TileCoord;

import android.graphics.Point;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvDatumUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * タイルスキャナ.
 */
public class NTNvTileScanner {

    private static final String TAG = NTNvTileScanner.class.getSimpleName();

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Native handle from ndkCreate; destroy sets it back to 0.
     */
    private long mInstance = 0;

    private List<TileCoord> mTileList = new LinkedList<>();

    public NTNvTileScanner() {
        mInstance = ndkCreate();
    }

    /**
     * タイルリストを取得
     *
     * @return 最後の更新で得たタイルのリスト
     */
    public List<TileCoord> getTileList() {
        return mTileList;
    }

    /**
     * 開放.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long ptr);

    /**
     * タイルスキャナの更新
     *
     * @param camera     カメラ
     * @param tileZoom   タイルのズーム
     * @param datumState datum情報
     * @return 更新できた場合true
     */
    public synchronized boolean update(NTNvCamera camera, int tileZoom, DatumState datumState) {
        if (camera == null) {
            return false;
        }
        // datumState must be non-null; its datum is converted to the native datum type, and its
        // valid flag goes down as the base-datum argument.
        if (!ndkUpdateWithBaseDatum(mInstance, camera.getNative(), tileZoom, datumState.valid, NTNvDatumUtil.getNvDatumType(datumState.datum))) {
            return false;
        }
        mTileList.clear();
        // One Point is reused as the out-parameter for every index; each value is copied into a
        // new TileCoord, so reusing it does not alias entries.
        Point tileCoord = new Point();
        final int max = ndkGetTileListNum(mInstance);
        for (int i = 0 ; i < max ; i++) {
            ndkGetTileAt(mInstance, i, tileCoord);
            // Native code reports only x and y; the zoom is always the tileZoom passed in.
            mTileList.add(new TileCoord(tileCoord.x, tileCoord.y, tileZoom));
        }
        return true;
    }

    private native boolean ndkUpdateWithBaseDatum(long ptr, long cameraPtr, int tileZoom, boolean baseDatum, int datumType);

    private native boolean ndkGetTileAt(long ptr, int index, Point tileCoord);

    private native int ndkGetTileListNum(long ptr);
}
