package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;

/**
 * 地図スポットのローダー: main data only, with a cache read and a queue submission.
 */
public interface INTMapSpotLoader {

    boolean addMainRequestQueue(NTMapSpotMainRequestParam requestParam);

    void clearCache();

    void clearMemoryCache();

    NTMapSpotMainRequestResult getMainCacheData(NTMapSpotMainRequestParam requestParam);
}
