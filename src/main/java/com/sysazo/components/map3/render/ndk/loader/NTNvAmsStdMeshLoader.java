/*
 * Opens the path as a stdio accessor and attaches it to the parent loader. If opening fails, the
 * error is logged. With retry set, the error is rethrown as a RuntimeException; without it, the
 * loader is left with no native handle and isValid returns false. destroy releases the native
 * loader and then closes the accessor.
 */
package com.sysazo.components.map3.render.ndk.loader;

import app.util.device.Logger2;

import com.sysazo.components.common.fileaccessor.NTStdioAccessor;

import java.io.IOException;

/**
 * ファイルアクセッサからデータを読み込むメッシュローダー。
 * 標準入出力をファイルアクセッサとして使用するバージョン。
 */
public class NTNvAmsStdMeshLoader extends NTNvAmsMeshLoader {

    private final NTStdioAccessor mAccessor;

    public NTNvAmsStdMeshLoader(String path, boolean retry) {
        NTStdioAccessor accessor = null;
        try {
             accessor = new NTStdioAccessor(path);
        } catch (IOException ignoreEx) {
            Logger2.e(this.getClass().getName(), ignoreEx);
            if (retry) {
                throw new RuntimeException(ignoreEx);
            }
        }
        mAccessor = accessor;
        // When opening failed without retry, init is skipped and the handle stays 0.
        if (mAccessor != null) {
            init(mAccessor);
        }
    }

    @Override
    public void destroy() {
        // The native loader is released before the accessor it reads from is closed.
        super.destroy();
        if (mAccessor != null) {
            mAccessor.close();
        }
    }
}
