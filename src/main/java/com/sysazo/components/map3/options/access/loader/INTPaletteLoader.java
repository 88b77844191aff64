/*
 * Loads palettes in two stages, meta and main. Each stage is queued by its request param and read
 * back from the cache with the same param type. Freshness is checked by serial from a meta info
 * group.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;

/**
 * パレットを取得するローダ
 */
public interface INTPaletteLoader {

    boolean addMainRequestQueue(NTPaletteMainRequestParam requestParam);

    boolean addMetaRequestQueue(NTPaletteMetaRequestParam requestParam);

    void clearCache();

    NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam requestParam);

    NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam requestParam);

    boolean isLatestSerial(NTPaletteMetaInfoGroup metaInfoGroup);

    /**
     * Names only the on-memory palette, alongside the broader clearCache.
     */
    void resetPaletteOnMemoryCache();
}
