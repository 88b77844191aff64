/*
 * Contract for the frozen-road grid loader, with only a main stage: a queue submission and a cache
 * read that take the same parameter type. It declares no meta stage and no way to clear its cache.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.request.NTGridFrozenRoadMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.frozenroad.request.NTGridFrozenRoadMainRequestResult;

/**
 * 路面凍結グリッドを取得するローダ
 */
public interface INTGridFrozenRoadLoader {

    boolean addMainRequestQueue(NTGridFrozenRoadMainRequestParam requestParam);

    NTGridFrozenRoadMainRequestResult getMainCacheData(NTGridFrozenRoadMainRequestParam requestParam);
}
