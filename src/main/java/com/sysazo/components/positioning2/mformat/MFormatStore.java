/*
 * Contract shared by the M-Format cache stores: storage sizing reported as a CacheResult,
 * clearing, validity, version, path, loader access, per-id offline state and table updates, plus
 * an optional release.
 */
package com.sysazo.components.positioning2.mformat;

import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.CacheState;

public interface MFormatStore {

    NTNvSQLite3MFormatCache.CacheResult setStorageSize(int megaByte);

    void clearCache();

    boolean isValid();

    NTMFormatVersion getVersion();

    String getPath();

    void setEnabled(boolean enabled);

    NTNvLoader getLoader();

    void setVersion(NTMFormatVersion version);

    CacheState checkOfflineState(String id);

    void reset();

    void update(long[] geoTable, long[] aroundTable, long[] redoTable);

    /** Frees the store's resources; stores without any keep the default. */
    default void release() {
    }
}
