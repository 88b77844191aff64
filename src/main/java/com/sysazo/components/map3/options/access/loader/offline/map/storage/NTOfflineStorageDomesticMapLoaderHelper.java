package com.sysazo.components.map3.options.access.loader.offline.map.storage;

import android.content.Context;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTStdioAccessor;
import com.sysazo.components.map3.options.access.loader.offline.map.archive.NTOfflineArchiveDomesticMapLoaderHelper;

/**
 * Reads the domestic map data from files in storage, laid out as in the archive (map/map:
 * metadata.json and one &lt;mesh&gt;.mesh per mesh); only the way the files are opened differs.
 */
public class NTOfflineStorageDomesticMapLoaderHelper extends NTOfflineArchiveDomesticMapLoaderHelper {

    private final String mMapDataPath;

    public NTOfflineStorageDomesticMapLoaderHelper(final Context context, final String mapDataPath) {
        super(context, mapDataPath);
        mMapDataPath = mapDataPath;
    }

    /** Null when the data cannot be opened. */
    @Override
    protected NTFileAccessor openAccessor() {
        try {
            return new NTStdioAccessor(mMapDataPath, MAP_ROOT_DIR);
        } catch (Exception e) {
            return null;
        }
    }
}
