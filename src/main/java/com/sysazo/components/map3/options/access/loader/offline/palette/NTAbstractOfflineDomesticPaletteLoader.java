package com.sysazo.components.map3.options.access.loader.offline.palette;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMetaInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTDomesticPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMetaRequestResult;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 端末内のパレットデータ(アーカイブまたはストレージ)を読み込むパレットローダーの共通部分.<br>
 * The helper reads a palette synchronously when it is asked for; what it reads is kept in memory
 * by key until the cache is cleared. Offline palettes have no meta data and never change.
 */
public abstract class NTAbstractOfflineDomesticPaletteLoader implements INTPaletteLoader, INTLoaderEvent {

    /** Serial of a palette read from the device, which has none of its own. */
    private static final String OFFLINE_SERIAL = "";

    private final INTOfflineDomesticPaletteLoaderHelper mHelper;
    private final Map<NTPaletteKey, NTPaletteMainInfo> mPaletteCache = new HashMap<>();
    private NTOnChangeLoaderStatusListener mListener;

    protected NTAbstractOfflineDomesticPaletteLoader(INTOfflineDomesticPaletteLoaderHelper helper) {
        mHelper = helper;
    }

    /**
     * The params of the list that are not known to be unavailable, by key; a later param with the
     * same key replaces an earlier one.
     */
    public Map<NTPaletteKey, NTDomesticPaletteMainRequestParam> createRequestableMainParamMap(
            List<NTDomesticPaletteMainRequestParam> requestParamList) {
        final Map<NTPaletteKey, NTDomesticPaletteMainRequestParam> requestable = new LinkedHashMap<>();
        for (NTDomesticPaletteMainRequestParam param : requestParamList) {
            if (!mHelper.isUnavailableMainParam(param)) {
                requestable.put(param.getKey(), param);
            }
        }
        return requestable;
    }

    /**
     * The palette of key, read from the device on first use and cached; null when there is none.
     */
    public synchronized NTPaletteMainInfo loadStorage(NTPaletteKey key, NTDomesticPaletteMainRequestParam param) {
        NTPaletteMainInfo mainInfo = mPaletteCache.get(key);
        if (mainInfo == null) {
            mainInfo = mHelper.loadMainInfoMap(key, param);
            if (mainInfo != null) {
                mPaletteCache.put(key, mainInfo);
            }
        }
        return mainInfo;
    }

    /**
     * Reads the palette at once; true when it was found.
     */
    @Override
    public boolean addMainRequestQueue(NTPaletteMainRequestParam requestParam) {
        final NTPaletteKey key = requestParam.getKey();
        final boolean cached;
        synchronized (this) {
            cached = mPaletteCache.containsKey(key);
        }
        if (cached) {
            return true;
        }
        final NTDomesticPaletteMainRequestParam param = new NTDomesticPaletteMainRequestParam(key, OFFLINE_SERIAL);
        if (mHelper.isUnavailableMainParam(param) || loadStorage(key, param) == null) {
            return false;
        }
        final NTOnChangeLoaderStatusListener listener = mListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
        return true;
    }

    /** Offline palettes have no meta data to request. */
    @Override
    public boolean addMetaRequestQueue(NTPaletteMetaRequestParam requestParam) {
        return false;
    }

    @Override
    public synchronized void clearCache() {
        mPaletteCache.clear();
    }

    @Override
    public synchronized NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam requestParam) {
        final NTPaletteMainInfo mainInfo = mPaletteCache.get(requestParam.getKey());
        return mainInfo == null ? null : new NTPaletteMainRequestResult(requestParam, mainInfo);
    }

    @Override
    public NTPaletteMetaRequestResult getMetaCacheData(NTPaletteMetaRequestParam requestParam) {
        return null;
    }

    /** The palettes on the device do not change, so whatever is held is the latest. */
    @Override
    public boolean isLatestSerial(NTPaletteMetaInfoGroup metaInfoGroup) {
        return true;
    }

    @Override
    public synchronized void resetPaletteOnMemoryCache() {
        mPaletteCache.clear();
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
        mPaletteCache.clear();
        mHelper.destroy();
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mListener = listener;
    }
}
