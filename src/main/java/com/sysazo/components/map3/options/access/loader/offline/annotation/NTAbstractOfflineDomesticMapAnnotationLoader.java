package com.sysazo.components.map3.options.access.loader.offline.annotation;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

import traffic.regulation.MapDrawPriority;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 端末内の注記データを読み込む注記ローダーの共通部分.<br>
 * The helper reads the data synchronously when it is asked for: the meta data of a key first,
 * then main data with that meta data. What it reads is kept in memory until the cache is cleared.
 * Offline data covers Japan only, so each main data is stored under the default region.
 */
public abstract class NTAbstractOfflineDomesticMapAnnotationLoader implements INTMapAnnotationLoader, INTLoaderEvent {

    private static final NTMapRegion JP_REGION = NTMapRegion.createDefaultRegion();

    private final INTOfflineDomesticMapAnnotationLoaderHelper mHelper;
    private final Map<NTMapAnnotationKey, NTMapAnnotationMetaInfo> mMetaCache = new HashMap<>();
    private final Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> mMainCache = new HashMap<>();
    private NTOnChangeLoaderStatusListener mListener;

    protected NTAbstractOfflineDomesticMapAnnotationLoader(INTOfflineDomesticMapAnnotationLoaderHelper helper) {
        mHelper = helper;
    }

    /**
     * ファイルが存在しない不正なメインリクエストパラメータか否かの判定.
     */
    public boolean isUnavailableMainParam(NTMapAnnotationMainRequestParam param) {
        return mHelper.isUnavailableMainParam(param);
    }

    /**
     * The params of the list that are neither known to be unavailable nor already cached,
     * grouped by annotation key in list order.
     */
    public synchronized Map<NTMapAnnotationKey, List<NTMapAnnotationMainRequestParam>> createRequestableMainParamMap(
            List<NTMapAnnotationMainRequestParam> paramList) {
        final Map<NTMapAnnotationKey, List<NTMapAnnotationMainRequestParam>> requestable = new LinkedHashMap<>();
        for (NTMapAnnotationMainRequestParam param : paramList) {
            if (mHelper.isUnavailableMainParam(param) || mMainCache.containsKey(param)) {
                continue;
            }
            List<NTMapAnnotationMainRequestParam> list = requestable.get(param.getAnnotationKey());
            if (list == null) {
                list = new ArrayList<>();
                requestable.put(param.getAnnotationKey(), list);
            }
            list.add(param);
        }
        return requestable;
    }

    private NTMapAnnotationMetaInfo loadMeta(NTMapAnnotationKey key) {
        NTMapAnnotationMetaInfo metaInfo = mMetaCache.get(key);
        if (metaInfo == null) {
            metaInfo = mHelper.loadMetaInfo(key);
            if (metaInfo != null) {
                mMetaCache.put(key, metaInfo);
            }
        }
        return metaInfo;
    }

    /**
     * Reads the params of one key from the device, with the key's meta data, and caches what was
     * found.
     *
     * @return the data found, by param; empty when nothing was found
     */
    public synchronized Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> loadStorage(
            NTMapAnnotationKey key, List<NTMapAnnotationMainRequestParam> paramList) {
        final NTMapAnnotationMetaInfo metaInfo = loadMeta(key);
        if (metaInfo == null || paramList.isEmpty()) {
            return Collections.emptyMap();
        }
        final Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> loaded =
                mHelper.loadMainInfoMap(key, metaInfo, paramList);
        if (loaded == null) {
            return Collections.emptyMap();
        }
        mMainCache.putAll(loaded);
        return loaded;
    }

    /**
     * Reads the param at once; true when its data is now in the cache.
     */
    @Override
    public boolean addMainRequestQueue(NTMapAnnotationMainRequestParam mainRequestParam) {
        synchronized (this) {
            if (mMainCache.containsKey(mainRequestParam)) {
                return true;
            }
        }
        if (mHelper.isUnavailableMainParam(mainRequestParam)
                || !loadStorage(mainRequestParam.getAnnotationKey(), Collections.singletonList(mainRequestParam))
                .containsKey(mainRequestParam)) {
            return false;
        }
        final NTOnChangeLoaderStatusListener listener = mListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
        return true;
    }

    /**
     * Reads the meta data of the param's key once; true when it is held.
     */
    @Override
    public synchronized boolean addMetaRequestQueue(NTMapAnnotationMetaRequestParam metaRequestParam) {
        return loadMeta(metaRequestParam.getKey()) != null;
    }

    @Override
    public synchronized void clearCache() {
        mMainCache.clear();
        mMetaCache.clear();
    }

    @Override
    public synchronized NTMapAnnotationMainRequestResult getMainCacheData(NTMapAnnotationMainRequestParam param) {
        final NTMapAnnotationMainInfo mainInfo = mMainCache.get(param);
        if (mainInfo == null) {
            return null;
        }
        final Map<NTMapRegion, NTMapAnnotationMainInfo> mainInfoMap = new HashMap<>();
        mainInfoMap.put(JP_REGION, mainInfo);
        return new NTMapAnnotationMainRequestResult(param, NTMapAnnotationMainInfoGroup.createFromMainInfoMap(mainInfoMap));
    }

    @Override
    public synchronized NTMapAnnotationMetaRequestResult getMetaCacheData(NTMapAnnotationMetaRequestParam param) {
        final NTMapAnnotationMetaInfo metaInfo = mMetaCache.get(param.getKey());
        if (metaInfo == null) {
            return null;
        }
        return new NTMapAnnotationMetaRequestResult(param,
                new NTMapAnnotationMetaInfoGroup(Collections.singletonList(metaInfo)));
    }

    /** The data on the device is read by key whatever the draw priority. */
    @Override
    public void setMapDrawPriority(MapDrawPriority priority) {
    }

    @Override
    public void onPreUpdate() {
    }

    @Override
    public void onPostUpdate(String[] holdList) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public synchronized void onDestroy() {
        mMainCache.clear();
        mMetaCache.clear();
        mHelper.destroy();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mListener = listener;
    }
}
