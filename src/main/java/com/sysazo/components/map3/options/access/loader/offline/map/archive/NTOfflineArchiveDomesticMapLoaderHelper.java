/*
 * Serves the offline map loader by opening the data source anew on each call, reading mesh files
 * and the metadata file through a file accessor, and closing it before returning. Meshes that
 * cannot be read are remembered in a bounded list, guarded by this helper's lock, that the loader
 * checks so it does not ask again. A subclass changes only openAccessor and keeps the same root
 * directory and file names.
 */
package com.sysazo.components.map3.options.access.loader.offline.map.archive;

import android.content.Context;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTFileReader;
import com.sysazo.components.common.fileaccessor.NTPlainZipAccessor;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.offline.map.INTOfflineDomesticMapLoaderHelper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the domestic map data from an archive (zip).
 * The map data lies under map/map: metadata.json and one &lt;mesh&gt;.mesh per mesh, all of the
 * domestic region.
 */
public class NTOfflineArchiveDomesticMapLoaderHelper implements INTOfflineDomesticMapLoaderHelper {

    /**
     * Cap on remembered failing parameters; past it the oldest are dropped first.
     */
    private static final int MAX_UNAVAILABLE_PARAM_SIZE = 1000;
    /**
     * Protected so a subclass opening another source reads under the same root.
     */
    protected static final String MAP_ROOT_DIR = "map/map";
    private static final String META_FILE = "metadata.json";
    private static final String MESH_EXTENSION = ".mesh";

    private Context mContext;
    private final String mArchivePath;
    /**
     * Insertion order puts the oldest failure at index 0; contains scans at most 1000 entries.
     */
    private final List<NTMapMainRequestParam> mUnavailableMainParamList;

    public NTOfflineArchiveDomesticMapLoaderHelper(final Context context, final String archivePath) {
        mContext = context;
        mArchivePath = archivePath;
        mUnavailableMainParamList = new ArrayList<>();
    }

    private synchronized void addUnavailableMainParam(final NTMapMainRequestParam param) {
        mUnavailableMainParamList.add(param);
        // With 1000 held, one more makes 1001 and index 0, the earliest failure, is removed.
        while (mUnavailableMainParamList.size() > MAX_UNAVAILABLE_PARAM_SIZE) {
            mUnavailableMainParamList.remove(0);
        }
    }

    /** Null when the data cannot be opened. */
    protected NTFileAccessor openAccessor() {
        try {
            // Any exception while opening becomes null, so callers return empty or null results
            // instead of throwing.
            return new NTPlainZipAccessor(mArchivePath, MAP_ROOT_DIR);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] read(final NTFileAccessor accessor, final String name) {
        // A missing entry gives null rather than an exception, which loadMainInfoMap then counts
        // as unavailable.
        if (!accessor.exists(name)) {
            return null;
        }
        final NTFileReader reader = accessor.openReader(name);
        try {
            return reader.readBytes();
        } finally {
            // Closed in finally so the reader is released even when readBytes throws.
            reader.close();
        }
    }

    @Override
    public synchronized boolean isUnavailableMainParam(final NTMapMainRequestParam requestParam) {
        return mUnavailableMainParamList.contains(requestParam);
    }

    @Override
    public void destroy() {
        // do nothing.
    }

    /**
     * A mesh without a file, or whose data is empty, is remembered as unavailable and left out.
     */
    @Override
    public Map<NTMapMainRequestParam, NTMapMainInfoGroup> loadMainInfoMap(final List<NTMapMainRequestParam> requestParamList) {
        final Map<NTMapMainRequestParam, NTMapMainInfoGroup> infoMap = new HashMap<>();
        final NTFileAccessor accessor = openAccessor();
        if (accessor == null) {
            // Nothing is marked unavailable when the source will not open, so the same params can
            // be asked for again later.
            return infoMap;
        }
        try {
            for (NTMapMainRequestParam param : requestParamList) {
                // A param without a mesh name skips the read and is marked unavailable below.
                final byte[] data = param.getMeshName() == null ? null : read(accessor, param.getMeshName() + MESH_EXTENSION);
                final NTMapMainInfoGroup group = NTMapMainInfoGroup.createFromData(
                        data == null ? null : Collections.singletonMap(NTMapRegion.DEFAULT, data));
                // A null or empty group marks the param unavailable and leaves it out, so the
                // result can be smaller than the request list.
                if (group == null || group.getMainInfoMap().isEmpty()) {
                    addUnavailableMainParam(param);
                    continue;
                }
                infoMap.put(param, group);
            }
        } finally {
            // One accessor serves the whole list and is closed even when a read throws.
            accessor.close();
        }
        return infoMap;
    }

    /** Null when metadata.json is missing or does not parse. */
    @Override
    public NTMapMetaInfo loadMetaInfo() {
        final NTFileAccessor accessor = openAccessor();
        if (accessor == null) {
            return null;
        }
        try {
            final byte[] data = read(accessor, META_FILE);
            // The bytes are decoded as UTF-8 before parsing.
            return data == null ? null : NTMapMetaInfo.createDomestic(new String(data, StandardCharsets.UTF_8));
        } finally {
            accessor.close();
        }
    }
}
