package com.sysazo.components.map3.options.access.loader.common.value.palette;

import androidx.annotation.Nullable;

import app.map.cache.ZipUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * パレット本体(zip)とそのシリアル.<br>
 * The serial is read from the archive's header.json ("serial"); an archive without one has the
 * default serial "0".
 */
public class NTPaletteMainInfo {

    private static final String HEADER_ENTRY = "header.json";
    private static final String SERIAL_KEY = "serial";

    private final byte[] mPaletteData;
    private final String mSerial;
    private final boolean mIsLocalData;

    private NTPaletteMainInfo(byte[] paletteData, String serial, boolean isLocalData) {
        mPaletteData = paletteData;
        mSerial = serial;
        mIsLocalData = isLocalData;
    }

    /**
     * @param zippedData 受信したパレット(zip)
     * @return 読めないデータはnull
     */
    @Nullable
    public static NTPaletteMainInfo create(@Nullable byte[] zippedData) {
        return create(zippedData, false);
    }

    /**
     * @param zippedData  パレット(zip)
     * @param isLocalData 端末に保存されていたデータか
     * @return null, empty or unreadable data, or an archive without entries, gives null
     */
    @Nullable
    public static NTPaletteMainInfo create(@Nullable byte[] zippedData, boolean isLocalData) {
        List<String> entryNames = ZipUtils.listEntryNames(zippedData);
        if (entryNames == null || entryNames.isEmpty()) {
            return null;
        }
        String serial = NTDomesticPaletteMetaInfo.DEFAULT_SERIAL;
        byte[] header = ZipUtils.readEntry(HEADER_ENTRY, zippedData);
        if (header != null) {
            try {
                serial = new JSONObject(new String(header, StandardCharsets.UTF_8)).optString(SERIAL_KEY, serial);
            } catch (Exception e) {
                return null;
            }
        }
        return new NTPaletteMainInfo(zippedData, serial, isLocalData);
    }

    public byte[] getPaletteData() {
        return mPaletteData;
    }

    public String getSerial() {
        return mSerial;
    }

    public boolean isLocalData() {
        return mIsLocalData;
    }
}
