/*
 * Java front for a native SQLite-backed M-Format cache: each public method passes the native
 * handle from create() to a private native call and converts the result where needed. openCache
 * prepares the cache directory and then runs the native init. getCacheResult maps the native error
 * code to a LocationEngine status, and getCacheErrorCode returns the raw code.
 */
package com.sysazo.components.positioning2.mformat;

import androidx.annotation.NonNull;

import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.LocationEngine;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import app.util.device.Logger2;

/**
 * M-Formatのキャッシュを操作するクラス.
 */
public class NTNvSQLite3MFormatCache extends NTNvLoader {

    /**
     * M-Formatキャッシュの操作結果を表す.
     */
    public enum CacheResult {
        /** 成功 */
        SUCCESS(0),
        /** ファイル操作に失敗 */
        FILE_ERROR(1),
        /** その他 */
        OTHER_ERROR(2);

        public final int code;

        CacheResult(int code) {
            this.code = code;
        }
    }

    static {
        // Both libraries are loaded once, when the class loads, with sqlite3 first; a missing
        // library fails the class load with UnsatisfiedLinkError.
        System.loadLibrary("sqlite3");
        System.loadLibrary("Positioning2");
    }

    /**
     * コンストラクタ.
     */
    public NTNvSQLite3MFormatCache() {
        this(0);
    }

    public NTNvSQLite3MFormatCache(int storageSize) {
        super(0);
        // The native handle is created here and stored in nativePointer, which every later call
        // passes back.
        nativePointer = create();
    }

    /**
     * ロケーションエンジンがM-Formatキャッシュにアクセス可能か判定する.
     *
     * @return 書き込み可能ならtrue, それ以外ならfalse
     */
    private native boolean canWrite(long pointer);

    /**
     * M-Formatキャッシュサイズを変更する.
     *
     * @param storageSize 変更後のサイズ
     * @return 変更結果
     */
    private native int changeStorageSize(long pointer, int storageSize);

    private native boolean clearAllCache(long pointer);

    private native void clearErrorCode(long pointer);

    private native long create();

    /**
     * 指定されたi_redoidのキャッシュが存在するかを確認します.
     *
     * @param i_redoid redoid
     * @return 存在する場合だけtrue
     */
    private native boolean exists(long pointer, String i_redoid);

    private native boolean existsMeshTable(long pointer);

    /**
     * M-Formatキャッシュのディレクトリ内のデータを初期化(削除)する.
     *
     * @param cacheDir キャッシュのディレクトリ
     */
    public static void deleteCacheFiles(@NonNull File cacheDir) {
        // Only regular files with exactly these six names are deleted, so other files and
        // subdirectories stay. listFiles returns null when the path is not a directory or cannot
        // be listed, and any failed delete is ignored.
        List<String> removeFiles = Arrays.asList("history.dat", "index.dat", "block.dat", "history.tmp", "index.tmp", "block.tmp");
        File[] listFiles = cacheDir.listFiles();
        if (listFiles == null) {
            return;
        }
        for (File file : listFiles) {
            if (file.isFile() && removeFiles.indexOf(file.getName()) != -1) {
                file.delete();
            }
        }
    }

    private native int getErrorCode(long pointer);

    private native String getVersion(long pointer);

    private native boolean hasPosMeshInfo(long pointer);

    /**
     * M-Formatキャッシュ管理オブジェクトを初期化する.
     *
     * @param path        m-formatキャッシュのディレクトリ
     * @param storageSize 格納するデータのサイズ(MB)
     * @return データが正常にDBに格納されたか
     */
    private native boolean init(long pointer, String path, int storageSize);

    private native boolean save(long pointer, String redoId, byte[] geoData, int count, byte[] property,
                                int propertySize);

    private native void setAroundMesh(long pointer, long[] tableId);

    /**
     * キャッシュに利用するメッシュレコードを登録する.
     *
     * @param tableNames 登録するメッシュレコード名の配列
     */
    private native void setAroundMesh(long pointer, String[] tableNames);

    private native void setVersion(long pointer, String version);

    private native boolean writeMeshTable(long pointer, byte[] meshTableData);

    public final boolean contains(String name) {
        return exists(nativePointer, name);
    }

    public final CacheResult changeStorageSize2(int storageSize) {
        int resultCode = changeStorageSize(nativePointer, storageSize);
        // Native codes 0, 1 and 2 map to SUCCESS, FILE_ERROR and OTHER_ERROR, and any other code
        // also becomes OTHER_ERROR.
        for (CacheResult result : CacheResult.values()) {
            if (result.code == resultCode) {
                return result;
            }
        }
        return CacheResult.OTHER_ERROR;
    }

    public final void clearCache() {
        clearAllCache(nativePointer);
    }

    public final void clearErrorCode2() {
        clearErrorCode(nativePointer);
    }

    public final boolean hasMeshTable() {
        return existsMeshTable(nativePointer);
    }

    public final LocationEngine.LocationStatus getCacheResult() {
        // The byte cast keeps only the low eight bits, so an SQLite extended code maps by its
        // primary code, e.g. 266 (0x10A) is treated as 10, IOERR; codes that are not listed map to
        // the UNKNOWN status.
        switch ((byte) getErrorCode(nativePointer)) {
            case (byte)0:
                return LocationEngine.LocationStatus.NONE;
            case (byte)7:
                return LocationEngine.LocationStatus.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_NO_MEM;
            case (byte)10:
                return LocationEngine.LocationStatus.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_IOERR;
            case (byte)11:
                return LocationEngine.LocationStatus.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_CORRUPT;
            case (byte)12:
                return LocationEngine.LocationStatus.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_NOTFOUND;
            case (byte)13:
                return LocationEngine.LocationStatus.FAILED_SAVE_MFORMAT_CACHE_REASON_SQLITE_FULL;
            case (byte)14:
                return LocationEngine.LocationStatus.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_CANTOPEN;
            case (byte)26:
                return LocationEngine.LocationStatus.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_NOTADB;
            default:
                return LocationEngine.LocationStatus.FAILED_ACCESS_MFORMAT_CACHE_REASON_SQLITE_UNKNOWN;
        }
    }

    public final int getCacheErrorCode() {
        // A code whose low byte is zero reports 0 even if higher bits are set; otherwise the full
        // native code is returned, read by a second native call.
        if ((getCacheResult() == LocationEngine.LocationStatus.NONE)) {
            return 0;
        }
        return getErrorCode(nativePointer);
    }

    public final String getVersionString() {
        return getVersion(nativePointer);
    }

    public final boolean hasPositionMeshInfo() {
        return hasPosMeshInfo(nativePointer);
    }

    public final void openCache(@NonNull String cacheDir, int storageSize) {
        try {
            File cacheFolder = new File(cacheDir);
            // An existing folder has only the known cache files removed, and a missing one is
            // created with mkdir, which needs its parent to exist. Any exception is logged, and
            // init still runs with the same path.
            if (cacheFolder.exists()) {
                NTNvSQLite3MFormatCache.deleteCacheFiles(cacheFolder);
            } else {
                cacheFolder.mkdir();
            }
        } catch (Exception e) {
            Logger2.e(getClass().getSimpleName(), e);
        }
        // The boolean from init is not returned to the caller.
        init(nativePointer, cacheDir, storageSize);
    }

    public final boolean saveData(String recogntId, byte[] location_bytes, int location_count, byte[] data, int dataContentSize) {
        return save(nativePointer, recogntId, location_bytes, location_count, data, dataContentSize);
    }

    /**
     * Uses the long[] overload of setAroundMesh.
     */
    public final void setAroundMeshIds(long[] aroundMeshIds) {
        setAroundMesh(nativePointer, aroundMeshIds);
    }

    public final void setVersionString(String version) {
        setVersion(nativePointer, version);
    }

    public final void writeMeshData(byte[] meshData) {
        writeMeshTable(nativePointer, meshData);
    }
}
