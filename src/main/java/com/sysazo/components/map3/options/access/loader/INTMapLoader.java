/*
 * Loads map meta data and mesh data. Each is queued by its request param and read back from the
 * cache with the same param type. Freshness is checked against a meta info group. The cache size
 * can be read and set.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;

/**
 * 地図データ(メタ・メッシュ)を取得するローダ
 */
public interface INTMapLoader {

    boolean addMainRequestQueue(NTMapMainRequestParam requestParam);

    boolean addMetaRequestQueue(NTMapMetaRequestParam requestParam);

    void clearCache();

    NTMapMainRequestResult getMainCacheData(NTMapMainRequestParam requestParam);

    int getMaxCacheSize();

    NTMapMetaRequestResult getMetaCacheData(NTMapMetaRequestParam requestParam);

    boolean isLatestMeta(NTMapMetaInfoGroup metaInfoGroup);

    /**
     * Returns a boolean, unlike the void clearCache, so a caller can tell the outcome of the new
     * size.
     */
    boolean setMaxCacheSize(int cacheSize);
}
