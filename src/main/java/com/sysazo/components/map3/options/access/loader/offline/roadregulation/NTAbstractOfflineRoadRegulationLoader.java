package com.sysazo.components.map3.options.access.loader.offline.roadregulation;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMetaRequestResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 端末内の規制データを読み込む規制ローダーの共通部分.<br>
 * The helper reads the data synchronously when it is asked for; what it reads is kept in memory
 * until the cache is cleared. Offline data has no meta data and never changes.
 */
public abstract class NTAbstractOfflineRoadRegulationLoader implements INTRoadRegulationLoader, INTLoaderEvent {

    private final INTOfflineRoadRegulationLoaderHelper mHelper;
    private final Map<NTRoadRegulationMainRequestParam, NTRoadRegulationMainInfo> mMainCache = new HashMap<>();
    private NTOnChangeLoaderStatusListener mListener;

    protected NTAbstractOfflineRoadRegulationLoader(INTOfflineRoadRegulationLoaderHelper helper) {
        mHelper = helper;
    }

    /**
     * The params of the list that are neither known to be unavailable nor already cached, in
     * list order.
     */
    public synchronized List<NTRoadRegulationMainRequestParam> createRequestableMainParamList(
            List<NTRoadRegulationMainRequestParam> paramList) {
        final List<NTRoadRegulationMainRequestParam> requestable = new ArrayList<>();
        for (NTRoadRegulationMainRequestParam param : paramList) {
            if (!mHelper.isUnavailableMainParam(param) && !mMainCache.containsKey(param)) {
                requestable.add(param);
            }
        }
        return requestable;
    }

    /**
     * Reads the params from the device and caches what was found.
     *
     * @return the data found, by param; empty when nothing was found
     */
    public synchronized Map<NTRoadRegulationMainRequestParam, NTRoadRegulationMainInfo> loadStorage(
            List<NTRoadRegulationMainRequestParam> paramList) {
        if (paramList.isEmpty()) {
            return Collections.emptyMap();
        }
        final Map<NTRoadRegulationMainRequestParam, NTRoadRegulationMainInfo> loaded = mHelper.loadMainInfoMap(paramList);
        if (loaded == null) {
            return Collections.emptyMap();
        }
        mMainCache.putAll(loaded);
        return loaded;
    }

    /** Offline data has no meta data. */
    @Override
    public NTRoadRegulationMetaRequestResult getMetaCacheData(NTRoadRegulationMetaRequestParam param) {
        return null;
    }

    /** Offline data has no meta data to request. */
    @Override
    public boolean addMetaRequestQueue(NTRoadRegulationMetaRequestParam param) {
        return false;
    }

    /** The data on the device does not change, so whatever is held is the latest. */
    @Override
    public boolean isLatestMeta(String metaVersion) {
        return true;
    }

    @Override
    public synchronized NTRoadRegulationMainRequestResult getMainCacheData(NTRoadRegulationMainRequestParam param) {
        final NTRoadRegulationMainInfo mainInfo = mMainCache.get(param);
        return mainInfo == null ? null : new NTRoadRegulationMainRequestResult(param, mainInfo);
    }

    /**
     * Reads the param at once; true when its data is now in the cache.
     */
    @Override
    public boolean addMainRequestQueue(NTRoadRegulationMainRequestParam param) {
        synchronized (this) {
            if (mMainCache.containsKey(param)) {
                return true;
            }
        }
        final List<NTRoadRegulationMainRequestParam> requestable =
                createRequestableMainParamList(Collections.singletonList(param));
        if (requestable.isEmpty() || !loadStorage(requestable).containsKey(param)) {
            return false;
        }
        final NTOnChangeLoaderStatusListener listener = mListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
        return true;
    }

    @Override
    public synchronized void clearCache() {
        mMainCache.clear();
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
        mHelper.destroy();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mListener = listener;
    }
}
