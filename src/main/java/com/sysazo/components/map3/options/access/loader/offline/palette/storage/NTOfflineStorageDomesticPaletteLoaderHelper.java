/*
 * Reads palette main info from a file under a map data directory and remembers which request
 * parameters yielded nothing. A load checks only the key's language, opens a stdio accessor for
 * that one read, closes it, and parses the bytes; parameters whose key is rejected or whose data
 * fails to parse go into a bounded, lock-guarded list that isUnavailableMainParam searches. Since
 * no handle outlives a load, destroy has nothing to free.
 */
package com.sysazo.components.map3.options.access.loader.offline.palette.storage;

import app.util.device.Logger2;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTFileReader;
import com.sysazo.components.common.fileaccessor.NTStdioAccessor;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTDomesticPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.offline.palette.INTOfflineDomesticPaletteLoaderHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * ストレージにアクセスするHelperクラス.
 */
public class NTOfflineStorageDomesticPaletteLoaderHelper implements INTOfflineDomesticPaletteLoaderHelper {

    /**
     * When the list grows past this many entries, the oldest ones are removed first.
     */
    private static final int MAX_UNAVAILABLE_PARAM_SIZE = 1000;
    private static final String PALETTE_PATH = "map/palette";
    private static final String PALETTE_FILE = "2.rms";

    private Context mContext;
    private final String mMapDataPath;
    /**
     * Keeps insertion order and allows repeats, so one parameter may fill several slots; every
     * access goes through a synchronized method.
     */
    private final List<NTDomesticPaletteMainRequestParam> mUnavailableMainParamList;

    public NTOfflineStorageDomesticPaletteLoaderHelper(final Context context, final String mapDataPath) {
        mContext = context;
        mMapDataPath = mapDataPath;
        mUnavailableMainParamList = new ArrayList<>();
    }

    private synchronized boolean addAllUnavailableMainParamList(final List<NTDomesticPaletteMainRequestParam> controlParams) {
        final boolean result = mUnavailableMainParamList.addAll(controlParams);
        reductionUnavailableParamList();
        return result;
    }

    /**
     * Adding and trimming run under the same lock, so no caller can see the list above the cap.
     */
    private synchronized boolean addUnavailableMainParam(final NTDomesticPaletteMainRequestParam controlParam) {
        final boolean result = mUnavailableMainParamList.add(controlParam);
        reductionUnavailableParamList();
        return result;
    }

    /**
     * Has no lock of its own and relies on being called from a synchronized method. Example: 1001
     * entries become 1000 by removing index 0.
     */
    private void reductionUnavailableParamList() {
        while (mUnavailableMainParamList.size() > MAX_UNAVAILABLE_PARAM_SIZE) {
            mUnavailableMainParamList.remove(0);
        }
    }

    /**
     * Scans up to 1000 entries using the parameter's equals, so two equal parameters count as the
     * same one.
     */
    @Override
    public synchronized boolean isUnavailableMainParam(final NTDomesticPaletteMainRequestParam param) {
        return mUnavailableMainParamList.contains(param);
    }

    @Override
    public NTPaletteMainInfo loadMainInfoMap(final NTPaletteKey key,
                                             final NTDomesticPaletteMainRequestParam param) {
        // Any language other than "ja" is recorded as unavailable and yields null without opening
        // storage; the key's name is not checked here.
        if (!TextUtils.equals(key.getLang(), "ja")) {
            addUnavailableMainParam(param);
            return null;
        }

        final NTFileAccessor fileAccessor;
        try {
            // An IOException while opening the directory is logged and thrown unchecked, and the
            // parameter is not recorded as unavailable.
            fileAccessor = new NTStdioAccessor(mMapDataPath, PALETTE_PATH);
        } catch (IOException e) {
            Logger2.e(getClass().getName(), e);
            throw new RuntimeException(e);
        }
        final byte[] paletteData;
        // Starts as null so the finally block can tell whether openReader succeeded; if it threw,
        // only the accessor is closed.
        NTFileReader reader = null;
        try {
            reader = fileAccessor.openReader(PALETTE_FILE);
            paletteData = reader.readBytes();
        } finally {
            if (reader != null) {
                reader.close();
            }
            fileAccessor.close();
        }
        // A failed parse is recorded so later checks report this parameter unavailable; a
        // successful result is not cached and is read again on the next call.
        final NTPaletteMainInfo mapInfo = NTPaletteMainInfo.create(paletteData, true);
        if (mapInfo == null) {
            addUnavailableMainParam(param);
        }
        return mapInfo;
    }

    @Override
    public void destroy() {
        // do nothing.
    }
}
