/*
 * Opens an unencrypted ZIP at the given path, limited to the map/vformat/ams directory, and
 * attaches it to the parent loader. Any open failure is logged and rethrown as a RuntimeException,
 * so a constructed instance always holds an accessor. destroy releases the native loader first and
 * then closes the ZIP.
 */
package com.sysazo.components.map3.render.ndk.loader;

import app.util.device.Logger2;

import com.sysazo.components.common.fileaccessor.NTPlainZipAccessor;

import java.io.IOException;

/**
 * ファイルアクセッサからデータを読み込むメッシュローダー。
 * 暗号化されていないZIPをファイルアクセッサとして使用するバージョン。
 */
public class NTNvAmsZipMeshLoader extends NTNvAmsMeshLoader {

    /** 読み込み対象のzip内のディレクトリ名 */
    private static final String DIRECTORY = "map/vformat/ams";

    private final NTPlainZipAccessor mAccessor;

    public NTNvAmsZipMeshLoader(String path) {
        try {
            // The accessor is given the fixed directory, so only entries under it are read.
            mAccessor = new NTPlainZipAccessor(path, DIRECTORY);
        } catch (IOException ignored) {
            Logger2.e(this.getClass().getName(), ignored);
            throw new RuntimeException(ignored);
        }
        init(mAccessor);
    }

    @Override
    public void destroy() {
        super.destroy();
        mAccessor.close();
    }
}
