/*
 * Loads map annotations in two stages, meta and main. Each stage is queued by its request param
 * and read back from the cache with the same param type. Unlike the other loaders here, freshness
 * is checked with an annotation key and a meta info group together. A traffic regulation draw
 * priority can also be set on the loader.
 */
package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;
import traffic.regulation.MapDrawPriority;

/**
 * 注記データを取得するローダ
 */
public interface INTMapAnnotationLoader {

    boolean addMainRequestQueue(NTMapAnnotationMainRequestParam mainRequestParam);

    boolean addMetaRequestQueue(NTMapAnnotationMetaRequestParam metaRequestParam);

    void clearCache();

    NTMapAnnotationMainRequestResult getMainCacheData(NTMapAnnotationMainRequestParam param);

    NTMapAnnotationMetaRequestResult getMetaCacheData(NTMapAnnotationMetaRequestParam param);

    /**
     * Needs both the key and the meta info group.
     */
    boolean isLatestMeta(NTMapAnnotationKey key, NTMapAnnotationMetaInfoGroup info);

    /**
     * Only this loader interface here takes a draw priority.
     */
    void setMapDrawPriority(MapDrawPriority priority);
}
