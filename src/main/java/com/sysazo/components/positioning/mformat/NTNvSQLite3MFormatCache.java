/*
 * Wraps a native cache object whose pointer comes from create() and is held in nativePointer. Each
 * public method forwards to a private native method, passing that pointer as the first argument.
 * Both native libraries are loaded once, when the class is loaded, before any instance can call
 * into them. open() prepares the given directory and then always calls the native init with the
 * same name and memory size: if the directory exists, its known cache and temporary files are
 * deleted; if not, it is created.
 */
package com.sysazo.components.positioning.mformat;

import app.util.device.Logger2;

import com.sysazo.components.common.internal.access.NTNvLoader;

import java.io.File;

/**
 * C++側の定義された構造体をJavaからも操作するためのラッパークラス。
 */
public class NTNvSQLite3MFormatCache extends NTNvLoader {

    /**
     * Set only by open(), when directory preparation throws and a name was given; clearError()
     * resets only the native error code, never this flag.
     */
    public boolean hasError = false;

    static {
        // The two libraries are loaded in this order, sqlite3 first.
        System.loadLibrary("sqlite3");
        System.loadLibrary("SQLite3MFormatCache");
    }

    public NTNvSQLite3MFormatCache() {
        super(0);
        nativePointer = create();
    }

    public NTNvSQLite3MFormatCache(int size) {
        super(0);
        nativePointer = create();
    }

    @Override
    public final boolean contains(String key) {
        return exists(nativePointer, key);
    }

    public final void clearError() {
        clearErrorCode(nativePointer);
    }

    public final boolean hasMeshTable() {
        return existsMeshTable(nativePointer);
    }

    public final boolean isWritable() {
        return canWrite(nativePointer);
    }

    public final int getErrorCode2() {
        return getErrorCode(nativePointer);
    }

    public final String getVersion2() {
        return getVersion(nativePointer);
    }

    /**
     * Deletes the matching cache files when the path already exists and creates a single directory
     * level when it does not, then hands the path to native init.
     */
    public final void open(String fileName, int memSize) {
        try {
            File f = new File(fileName);
            if (f.exists()) {
                clearCacheFiles(f);
            } else {
                f.mkdir();
            }
        } catch (Exception e) {
            // A failure is logged and flagged only for a non-null name, so a null name reaches
            // init without hasError being set.
            if (fileName != null) {
                Logger2.e(getClass().getSimpleName(), e);
                hasError = true;
            }
        }
        // Reached even after a failure above, so native init always sees the name and memSize.
        init(nativePointer, fileName, memSize);
    }

    public final void saveData(String key, byte[] data, int algorithm) {
        save(nativePointer, key, data, algorithm);
    }

    public final void setAroundMeshIds(long[] aroundMeshIdTable) {
        setAroundMesh(nativePointer, aroundMeshIdTable);
    }

    public final void setVersionString(String version) {
        setVersion(nativePointer, version);
    }

    public final void writeMeshData(byte[] data) {
        writeMeshTable(nativePointer, data);
    }

    /**
     * Deletes only plain files directly inside baseDir whose names exactly match one of the six
     * .dat/.tmp names; subdirectories and any other files are left in place.
     */
    public static void clearCacheFiles(File baseDir) {
        final String SQLITE3_CACHEFILE_INDEX_IN = "index.dat";
        final String SQLITE3_CACHEFILE_INDEX_TEMP = "index.tmp";
        final String SQLITE3_CACHEFILE_BLOCK_IN = "block.dat";
        final String SQLITE3_CACHEFILE_BLOCK_TEMP = "block.tmp";
        final String SQLITE3_CACHEFILE_HISTORY_IN = "history.dat";
        final String SQLITE3_CACHEFILE_HISTORY_TEMP = "history.tmp";
        File[] files = baseDir.listFiles();
        String[] targetFileName = new String[]{
                SQLITE3_CACHEFILE_HISTORY_IN,
                SQLITE3_CACHEFILE_INDEX_IN,
                SQLITE3_CACHEFILE_BLOCK_IN,
                SQLITE3_CACHEFILE_HISTORY_TEMP,
                SQLITE3_CACHEFILE_INDEX_TEMP,
                SQLITE3_CACHEFILE_BLOCK_TEMP};
        for (File f : files) {
            for (String fileName : targetFileName) {
                if (f.isFile()) {
                    // compareTo returning 0 means exact, case-sensitive equality, and the six
                    // names are distinct, so each file matches at most one target.
                    if (f.getName().compareTo(fileName) == 0) {
                        f.delete();
                    }
                }
            }
        }
    }

    private native long create();

    private native void setAroundMesh(long ptr, long[] aroundMeshIdTable);

    private native void setAroundMesh(long ptr, String[] aroundMeshDataArray);

    private native void setVersion(long ptr, String version);

    private native boolean writeMeshTable(long ptr, byte[] meshTableBuffer);

    private native void clearErrorCode(long ptr);

    private native int getErrorCode(long ptr);

    private native String getVersion(long ptr);

    private native int changeStorageSize(long ptr, int memSize);

    private native boolean init(long ptr, String fileName, int memSize);

    private native boolean exists(long ptr, String key);

    private native boolean save(long ptr, String key, byte[] reserves, int flags);

    private native boolean existsMeshTable(long ptr);

    private native boolean canWrite(long ptr);
}
