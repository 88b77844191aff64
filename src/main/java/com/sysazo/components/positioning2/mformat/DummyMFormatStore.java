/*
 * MFormatStore that does no cache work: storage size, enable, reset and update calls are accepted
 * and ignored, validity is always true, and the path is the fixed text "dummy". Loading, clearing
 * and offline checks go to an NTNvAmsExtLoader, and the version is read from that loader once, in
 * the constructor.
 */
package com.sysazo.components.positioning2.mformat;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;
import com.sysazo.components.common.internal.access.NTNvLoader;
import com.sysazo.components.positioning2.location.CacheState;

/**
 * 何もしないMフォーマットデータストア.
 */
public final class DummyMFormatStore implements MFormatStore {

    public final NTNvAmsExtLoader loader;

    public final NTMFormatVersion version;

    public DummyMFormatStore(NTFileAccessor accessor) {
        loader = new NTNvAmsExtLoader(accessor, 1);

        //noinspection SpellCheckingInspection
        final String versionStr = "0001-06001-ZEN_-1210-01-01"; // 読みだせる場合、解読して設定
        // The fallback string is used only for its length, which sizes the buffer that readVersion
        // fills; the bytes read are then parsed by NTMFormatVersion.setVersion.
        final byte[] bytes = new byte[versionStr.length()];
        loader.readVersion(bytes);
        version = new NTMFormatVersion();
        version.setVersion(new String(bytes));
    }

    @Override
    public final NTNvSQLite3MFormatCache.CacheResult setStorageSize(int megaByte) {
        return NTNvSQLite3MFormatCache.CacheResult.SUCCESS;
    }

    @Override
    public final void clearCache() {
        loader.clear();
    }

    @Override
    public final boolean isValid() {
        return true;
    }

    @Override
    public final NTMFormatVersion getVersion() {
        return version;
    }

    @Override
    public final String getPath() {
        return "dummy";
    }

    @Override
    public final void setEnabled(boolean enabled) {
    }

    @Override
    public final NTNvLoader getLoader() {
        return loader;
    }

    @Override
    public final void setVersion(NTMFormatVersion version) {
        // 初期化済みなのでなにもしない
    }

    @Override
    public final CacheState checkOfflineState(String id) {
        // An id that the loader contains is reported as OFFLINE, and any other id as NONE.
        return (loader.contains(id) ? CacheState.OFFLINE : CacheState.NONE);
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void update(long[] geoTable, long[] aroundTable, long[] redoTable) {
    }
}
