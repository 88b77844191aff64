/*
 * Keeps mesh data in native heap memory. push stores bytes under a mesh code, and hasCache tells
 * whether any are held for that code. A second, region-keyed store is filled by pushRegionVFormats
 * and read back by getRegion as a comma-split list. Both stores have capacities that can be read
 * and raised through the jumpUp methods, and renderers take the handle from getNative as their
 * data source.
 */
package com.sysazo.components.map3.render.ndk.loader;

import android.text.TextUtils;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * ヒープメモリを用いるメッシュローダー。
 */
public class NTNvHeapMeshLoader implements INTNvMeshLoader {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("sqlite3");
        System.loadLibrary("FileAccessor");
        System.loadLibrary("NvMeshLoaderUtil");
    }

    /**
     * Native handle; public, and set to 0 by destroy.
     */
    public long mInstance;

    public NTNvHeapMeshLoader(int capacity) {
        // The int capacity is widened to the long that native creation takes.
        mInstance = ndkCreate(capacity);
    }

    public void clear() {
        ndkClear(mInstance);
    }

    @Override
    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public int getCapacity() {
        return ndkGetCapacity(mInstance);
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    /**
     * キャッシュしたデータに対応した地域情報の取得
     * @param mesh メッシュ名
     * @return キャッシュしたデータに対応した地域情報のリスト
     */
    public List<String> getRegion(String mesh) {
        // Passes true as the native notifyUpdate flag.
        String pref = ndkGetRegion(mInstance, mesh, true);
        if (pref == null) {
            // A null from native code means no region information for this mesh, and it is
            // returned as null rather than as an empty list.
            return null;
        }
        // カンマ区切りでprefを分割してStringのリストで返す
        return Arrays.asList(TextUtils.split(pref, ","));
    }

    /**
     * 地域情報キャッシュ資料の格納可能数を取得
     * @return 設定された値
     */
    public int getRegionCapacity() {
        return ndkGetRegionCapacity(mInstance);
    }

    public boolean hasCache(String mesh) {
        // Any non-zero native size counts as cached.
        return ndkGetSize(mInstance, mesh) != 0;
    }

    public boolean hasRegionCache(String mesh) {
        // Same test as hasCache, applied to the region store.
        return ndkGetRegionSize(mInstance, mesh) != 0;
    }

    public boolean jumpUpCapacity(int capacity) {
        return ndkJumpUpCapacity(mInstance, capacity);
    }

    /**
     * 地域情報キャッシュ資料の格納可能数を引き上げ
     *
     * @param capacity 引き上げるキャッシュの個数の値
     * @return 成否
     */
    public boolean jumpUpRegionCapacity(int capacity) {
        return ndkJumpUpRegionCapacity(mInstance, capacity);
    }

    public boolean push(String mesh, byte[] bytes) {
        // Returns the native result.
        return ndkPush(mInstance, mesh, bytes);
    }

    public boolean pushRegionVFormats(String region, Map<String, byte[]> vformat) {
        for (Map.Entry<String, byte[]> entry : vformat.entrySet()) {
            // Stops at the first failed entry. Entries pushed before it stay stored, and an empty
            // map returns true.
            if (!ndkPushRegionVFormat(mInstance, region, entry.getKey(), entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    private native long ndkCreate(long capacity);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkClear(long instance);

    private native int ndkGetCapacity(long instance);

    private native String ndkGetRegion(long instance, String md, boolean notifyUpdate);

    private native int ndkGetRegionCapacity(long instance);

    private native int ndkGetSize(long instance, String meshCode);

    private native int ndkGetRegionSize(long instance, String meshName);

    private native boolean ndkJumpUpCapacity(long instance, int capacity);

    private native boolean ndkJumpUpRegionCapacity(long instance, int capacity);

    private native boolean ndkPush(long instance, String meshCode, byte[] vec);

    private native boolean ndkPushRegionVFormat(long instance, String region, String md, byte[] vec);
}
