/*
 * Creates the native AMS loader for map format data. It opens a plain zip accessor on
 * "navigation", passes the accessor's native handle to create with the "mformat/ams" path, and
 * then closes the accessor.
 */
package app.map.ams;

import app.util.device.Logger2;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTPlainZipAccessor;
import com.sysazo.components.common.internal.access.NTNvAmsExtLoader;

import java.io.IOException;

public final class MapFormatAmsLoader extends NTNvAmsExtLoader {
    public MapFormatAmsLoader(int i) {
        super(i);
        try {
            NTFileAccessor nTPlainZipAccessor = new NTPlainZipAccessor(null, "navigation");
            this.nativePointer = create(nTPlainZipAccessor.nativeHandle, "mformat/ams", 1);
            nTPlainZipAccessor.close();
        } catch (IOException e) {
            Logger2.e(MapFormatAmsLoader.class.getName(), e);
            // The IOException is logged and rethrown unchecked, so construction fails instead of
            // leaving nativePointer unset.
            throw new RuntimeException(e);
        }
    }
}
