/*
 * Loads palette main info from an entry inside an archive and remembers which request parameters
 * produced nothing. A load first checks the key; rejected keys and data that fails to parse are
 * both added to a bounded, lock-guarded list, which isUnavailableMainParam searches. A fresh zip
 * accessor is opened and closed on every load, so no archive handle is held between calls and
 * destroy has nothing to release.
 */
package com.sysazo.components.map3.options.access.loader.offline.palette.archive;

import app.util.device.Logger2;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTFileReader;
import com.sysazo.components.common.fileaccessor.NTPlainZipAccessor;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTDomesticPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.offline.palette.INTOfflineDomesticPaletteLoaderHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * アーカイブにアクセスするHelperクラス.
 */
public class NTOfflineArchiveDomesticPaletteLoaderHelper implements INTOfflineDomesticPaletteLoaderHelper {

    /**
     * Cap on the remembered parameters; once the list exceeds it, the oldest entries are dropped
     * first.
     */
    private static final int MAX_UNAVAILABLE_PARAM_SIZE = 1000;
    private static final String PALETTE_ROOT_DIR = "map/palette";

    private Context mContext;
    private final String mArchivePath;
    /**
     * Insertion-ordered and not deduplicated, so the same parameter can take several slots; it is
     * read and written only inside synchronized methods.
     */
    private final List<NTDomesticPaletteMainRequestParam> mUnavailableMainParamList;

    public NTOfflineArchiveDomesticPaletteLoaderHelper(final Context context, final String archivePath) {
        mContext = context;
        mArchivePath = archivePath;
        mUnavailableMainParamList = new ArrayList<>();
    }

    private synchronized boolean addAllUnavailableMainParamList(final List<NTDomesticPaletteMainRequestParam> controlParams) {
        final boolean result = mUnavailableMainParamList.addAll(controlParams);
        reductionUnavailableParamList();
        return result;
    }

    /**
     * Appends and then trims under the same lock, so other threads never see more than the cap.
     */
    private synchronized boolean addUnavailableMainParam(final NTDomesticPaletteMainRequestParam controlParam) {
        final boolean result = mUnavailableMainParamList.add(controlParam);
        reductionUnavailableParamList();
        return result;
    }

    /**
     * Not synchronized itself, so it must be called only while holding this object's lock.
     * Example: after the 1001st add, index 0 is removed once and the size is 1000 again.
     */
    private void reductionUnavailableParamList() {
        while (mUnavailableMainParamList.size() > MAX_UNAVAILABLE_PARAM_SIZE) {
            mUnavailableMainParamList.remove(0);
        }
    }

    /**
     * A linear equals-based search over up to the cap's 1000 entries; the result is only as good
     * as the parameter's equals.
     */
    @Override
    public synchronized boolean isUnavailableMainParam(final NTDomesticPaletteMainRequestParam param) {
        return mUnavailableMainParamList.contains(param);
    }

    @Override
    public NTPaletteMainInfo loadMainInfoMap(final NTPaletteKey key,
                                             final NTDomesticPaletteMainRequestParam param) {
        // Keys whose language is not "ja" or whose name fails this check are recorded as
        // unavailable and return null before the archive is opened.
        if (!TextUtils.equals(key.getLang(), "ja") || !TextUtils.equals(key.getName(), "")) {
            addUnavailableMainParam(param);
            return null;
        }

        final NTFileAccessor fileAccessor;
        try {
            // A failure to open the archive is logged and rethrown unchecked, so the caller
            // receives an exception rather than null, and the parameter is not recorded.
            fileAccessor = new NTPlainZipAccessor(mArchivePath, PALETTE_ROOT_DIR);
        } catch (IOException e) {
            Logger2.e(getClass().getName(), e);
            throw new RuntimeException(e);
        }
        final byte[] paletteData;
        try {
            // The nested finally blocks close the reader first, then the accessor, even when
            // reading throws.
            final NTFileReader reader = fileAccessor.openReader("2.rms");
            try {
                paletteData = reader.readBytes();
            } finally {
                reader.close();
            }
        } finally {
            fileAccessor.close();
        }
        // A null result is recorded so the same parameter can be reported unavailable next time; a
        // non-null result is returned without caching.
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
