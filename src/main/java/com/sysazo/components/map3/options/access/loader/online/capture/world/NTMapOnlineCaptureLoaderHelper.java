/*
 * Builds request URLs for map and palette data and splits downloaded archives into per-mesh,
 * per-region byte arrays. Four URI builders, one per endpoint, are created once from the given
 * URLs and reused. Each make method clears its builder's query before adding its own parameters.
 * Each is synchronized so concurrent callers cannot interleave clear, append and build on the same
 * builder. unZipMapDataByRegion does not use the builders: it reads one archive per region and
 * keeps only the entries whose mesh code was requested.
 */
package com.sysazo.components.map3.options.access.loader.online.capture.world;

import app.loader.WebQueryListener;

import android.content.Context;

import app.map.cache.ZipUtils;

import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTMapOnlineCaptureLoaderHelper {

    /**
     * Suffix that marks archive parts holding mesh data; parts without it are skipped, and it is
     * stripped from the part name to get the mesh code.
     */
    private static final String MESH_EXTENSION = ".mesh";

    private final NTMapUriBuilder mMapMetaUriBuilder;
    private final NTMapUriBuilder mMapMainUriBuilder;
    private final NTMapUriBuilder mPaletteMetaUriBuilder;
    private final NTMapUriBuilder mPaletteMainUriBuilder;
    private Context mContext;

    public NTMapOnlineCaptureLoaderHelper(final Context context, final String mapMetaUrl, final String mapUrl, final String paletteMetaUrl, final String paletteUrl, final WebQueryListener webQueryListener) {
        mContext = context;
        mMapMetaUriBuilder = new NTMapUriBuilder(mapMetaUrl, webQueryListener);
        mMapMainUriBuilder = new NTMapUriBuilder(mapUrl, webQueryListener);
        mPaletteMetaUriBuilder = new NTMapUriBuilder(paletteMetaUrl, webQueryListener);
        mPaletteMainUriBuilder = new NTMapUriBuilder(paletteUrl, webQueryListener);

    }

    public synchronized String makePaletteMetaUrl() {
        mPaletteMetaUriBuilder.clearQuery();
        return mPaletteMetaUriBuilder.makeURL();
    }

    public synchronized String makePaletteUrl(final NTPaletteKey paletteKey, final String paletteVersion) {

        mPaletteMainUriBuilder.clearQuery();
        // The palette's density and the caller's version string become the density and serial
        // query parameters.
        mPaletteMainUriBuilder.appendQueryParameter("density", String.valueOf(paletteKey.getDensity()));
        mPaletteMainUriBuilder.appendQueryParameter("serial", paletteVersion);
        return mPaletteMainUriBuilder.makeURL();
    }

    public synchronized String makeVFormatMetaUrl() {
        mMapMetaUriBuilder.clearQuery();
        return mMapMetaUriBuilder.makeURL();
    }

    public synchronized String makeVFormatUrl(final List<String> meshCodeList) {
        mMapMainUriBuilder.clearQuery();
        mMapMainUriBuilder.appendQueryMeshList(meshCodeList);
        return mMapMainUriBuilder.makeURL();
    }

    /**
     * Returns a map from mesh code to region to data. In each region's archive, every part named
     * as a requested code plus .mesh is stored under that code and region, so a code found in two
     * region archives gets two entries. If forEachPart reports failure for any archive, the whole
     * result is cleared and the remaining regions are not read, so callers get an empty map rather
     * than a partial one. An empty rawDataMap also yields an empty map.
     */
    public Map<String, Map<NTMapRegion, byte[]>> unZipMapDataByRegion(final List<String> requestMeshList, final Map<NTMapRegion, byte[]> rawDataMap) {

        final Map<String, Map<NTMapRegion, byte[]>> meshDataMap = new HashMap<>();
        for (final Map.Entry<NTMapRegion, byte[]> entry : rawDataMap.entrySet()) {
            boolean result = ZipUtils.forEachPart(entry.getValue(), new ZipUtils.PartCallback() {
                @Override public boolean onPartCompletion(String partName, byte[] data) {
                    if (!partName.endsWith(MESH_EXTENSION)) {
                        return true;
                    }
                    final String meshCode = partName.replace(MESH_EXTENSION, "");
                    for (final String requestedMeshCode : requestMeshList) {
                        if (requestedMeshCode.equals(meshCode)) {
                            if (meshDataMap.containsKey(requestedMeshCode)) {
                                meshDataMap.get(requestedMeshCode).put(entry.getKey(), data);
                            } else {
                                final Map<NTMapRegion, byte[]> map = new HashMap<>();
                                map.put(entry.getKey(), data);
                                meshDataMap.put(requestedMeshCode, map);
                            }
                        }
                    }
                    return true;
                }
            });

            if (!result) {
                meshDataMap.clear();
                break;
            }
        }

        return meshDataMap;
    }
}
