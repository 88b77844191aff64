/*
 * Loads offline map data on demand: addMainRequestQueue filters a param through
 * createRequestableMainParamList, reads it through the helper in loadStorage, stores each result
 * with addCache, and notifies the status listener only when new data arrived. The single meta info
 * is read once through the helper and kept apart from the main cache. All cache state is guarded
 * by this object's lock, but the listener is called outside it. Update and pause events need no
 * work here, since reading happens while requests are queued.
 */
package com.sysazo.components.map3.options.access.loader.offline.map;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 端末内の地図データ(アーカイブまたはストレージ)を読み込む地図ローダーの共通部分.<br>
 * Reading is done by the helper, synchronously, when a request is queued; what it reads is kept
 * in a memory cache of at most getMaxCacheSize entries, the least recently used dropped first.
 */
public abstract class NTAbstractOfflineDomesticMapLoader implements INTMapLoader, INTLoaderEvent {

    /**
     * Used until setMaxCacheSize succeeds: with 64, a 65th addition drops one entry.
     */
    private static final int DEFAULT_MAX_CACHE_SIZE = 64;

    private final INTOfflineDomesticMapLoaderHelper mHelper;
    /**
     * Access order (third argument true) makes get and put move a key to the end, so iteration
     * starts at the least recently used key; containsKey does not count as a use.
     */
    private final LinkedHashMap<NTMapMainRequestParam, NTMapMainInfoGroup> mMainCache =
            new LinkedHashMap<>(16, 0.75f, true);
    private int mMaxCacheSize = DEFAULT_MAX_CACHE_SIZE;
    /**
     * Stays null while the helper returns no meta info, so the next meta request tries again;
     * clearCache leaves it and only onDestroy drops it.
     */
    private NTMapMetaInfoGroup mMetaInfoGroup;
    private NTOnChangeLoaderStatusListener mListener;

    protected NTAbstractOfflineDomesticMapLoader(INTOfflineDomesticMapLoaderHelper helper) {
        mHelper = helper;
    }

    /**
     * ファイルが存在しない不正なメインリクエストパラメータか否かの判定.
     */
    public boolean isUnavailableMainParam(NTMapMainRequestParam requestParam) {
        // Delegates to the helper without taking this loader's lock.
        return mHelper.isUnavailableMainParam(requestParam);
    }

    /**
     * The params of the list that are neither known to be unavailable nor already cached, in
     * list order.
     */
    public synchronized List<NTMapMainRequestParam> createRequestableMainParamList(List<NTMapMainRequestParam> requestParamList) {
        final List<NTMapMainRequestParam> requestable = new ArrayList<>();
        for (NTMapMainRequestParam param : requestParamList) {
            // For example [a, b, c] with b cached and c marked unavailable gives [a], so failed
            // params are not read again.
            if (!mHelper.isUnavailableMainParam(param) && !mMainCache.containsKey(param)) {
                requestable.add(param);
            }
        }
        return requestable;
    }

    /**
     * Reads the params from the device and caches what was found.
     *
     * @return the main data found, by param; empty when nothing was found
     */
    public synchronized Map<NTMapMainRequestParam, NTMapMainInfoGroup> loadStorage(List<NTMapMainRequestParam> requestParamList) {
        if (requestParamList.isEmpty()) {
            return Collections.emptyMap();
        }
        // The helper's own map is returned as is, so when it holds more entries than the cache
        // size it can include params addCache has already evicted.
        final Map<NTMapMainRequestParam, NTMapMainInfoGroup> loaded = mHelper.loadMainInfoMap(requestParamList);
        if (loaded == null) {
            return Collections.emptyMap();
        }
        for (Map.Entry<NTMapMainRequestParam, NTMapMainInfoGroup> entry : loaded.entrySet()) {
            // Each entry goes through addCache so the size cap holds after every insert.
            addCache(entry.getKey(), entry.getValue());
        }
        return loaded;
    }

    private void addCache(NTMapMainRequestParam param, NTMapMainInfoGroup mainInfoGroup) {
        mMainCache.put(param, mainInfoGroup);
        // The loop removes from the front, oldest use first, until the size fits: with 64 entries
        // after setMaxCacheSize(10), one put makes 65 and removes 55.
        final Iterator<NTMapMainRequestParam> iterator = mMainCache.keySet().iterator();
        while (mMainCache.size() > mMaxCacheSize && iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    private void notifyStatusChanged() {
        // Read once into a local so a concurrent setter cannot null it between the check and the
        // call.
        final NTOnChangeLoaderStatusListener listener = mListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /**
     * Reads the param at once; true when its data is now in the cache.
     */
    @Override
    public boolean addMainRequestQueue(NTMapMainRequestParam requestParam) {
        synchronized (this) {
            // A hit returns true without notifying, since nothing changed.
            if (mMainCache.containsKey(requestParam)) {
                return true;
            }
        }
        // Empty when the helper has marked the param unavailable; a cached param was already
        // handled above.
        if (createRequestableMainParamList(Collections.singletonList(requestParam)).isEmpty()) {
            return false;
        }
        final boolean loaded = loadStorage(Collections.singletonList(requestParam)).containsKey(requestParam);
        if (loaded) {
            // Only a fresh load notifies, and this happens outside the lock.
            notifyStatusChanged();
        }
        return loaded;
    }

    /**
     * Reads the meta data once; true when it is held.
     */
    @Override
    public synchronized boolean addMetaRequestQueue(NTMapMetaRequestParam requestParam) {
        if (mMetaInfoGroup == null) {
            // The request param plays no part in the read; one meta info answers every param.
            final NTMapMetaInfo metaInfo = mHelper.loadMetaInfo();
            if (metaInfo != null) {
                mMetaInfoGroup = new NTMapMetaInfoGroup(Collections.singletonList(metaInfo));
            }
        }
        return mMetaInfoGroup != null;
    }

    @Override
    public synchronized void clearCache() {
        // Only main data is dropped; the meta info stays until onDestroy.
        mMainCache.clear();
    }

    @Override
    public synchronized NTMapMainRequestResult getMainCacheData(NTMapMainRequestParam requestParam) {
        final NTMapMainInfoGroup mainInfoGroup = mMainCache.get(requestParam);
        // Wraps the group with the caller's param; the get also counts as a use for eviction
        // order.
        return mainInfoGroup == null ? null : new NTMapMainRequestResult(requestParam, mainInfoGroup);
    }

    @Override
    public synchronized int getMaxCacheSize() {
        return mMaxCacheSize;
    }

    @Override
    public synchronized NTMapMetaRequestResult getMetaCacheData(NTMapMetaRequestParam requestParam) {
        // The same group answers any meta param.
        return mMetaInfoGroup == null ? null : new NTMapMetaRequestResult(requestParam, mMetaInfoGroup);
    }

    /**
     * A size below 1 is refused; a smaller size drops the oldest entries at the next addition.
     */
    @Override
    public synchronized boolean setMaxCacheSize(int cacheSize) {
        if (cacheSize < 1) {
            return false;
        }
        mMaxCacheSize = cacheSize;
        return true;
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
        mMetaInfoGroup = null;
        // Both caches are emptied before the helper is destroyed, so the loader reports no data
        // afterwards.
        mHelper.destroy();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mListener = listener;
    }
}
