package com.sysazo.components.map3.options.access.loader.online.additiontile;

import map.geometry.TileCoord;
import traffic.regulation.ErrorHandlingType;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.online.additiontile.internal.NTAdditionTileUriBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTAdditionTileServerInfo implements NTAdditionTileServerInfoListener {

    private final String mSerial;
    private final List<String> mCopyright;
    private final NTAdditionTileUriBuilder mMainUrlBuilder;
    private final int mMinZoomLevel;
    private final int mMaxZoomLevel;
    private final Map<String, String> mWebHeaders;

    /**
     * 追加タイルサーバーの情報を生成します。
     *
     * @param serial タイル必須シリアル
     * @param mainUrl タイル取得URL
     * @param minZoomLevel 最小ズームレベル
     * @param maxZoomLevel 最大ズームレベル
     */
    public NTAdditionTileServerInfo(@Nullable String serial, @NonNull List<String> copyrights,
                                    @NonNull String mainUrl, int minZoomLevel, int maxZoomLevel) {
        // Passes empty maps, so no extra URL parameters or headers are added.
        this(serial, copyrights, mainUrl, minZoomLevel, maxZoomLevel, new HashMap<>(), new HashMap<>());
    }

    /**
     * 追加タイルサーバーの情報を生成します。
     *
     * @param serial タイル必須シリアル
     * @param mainUrl タイル取得URL
     * @param minZoomLevel 最小ズームレベル
     * @param maxZoomLevel 最大ズームレベル
     * @param urlParams URLパラメーター
     * @param webHeaders WebHeader入り
     */
    public NTAdditionTileServerInfo(@Nullable String serial, @NonNull List<String> copyrights,
                                    @NonNull String mainUrl, int minZoomLevel, int maxZoomLevel,
                                    @NonNull Map<String, String> urlParams, @NonNull Map<String, String> webHeaders) {
        mSerial = serial;
        mCopyright = copyrights;
        // Created once here; each getRequestUrl call reuses it with a different tile coordinate.
        mMainUrlBuilder = new NTAdditionTileUriBuilder(mainUrl, urlParams);
        mMinZoomLevel = minZoomLevel;
        mMaxZoomLevel = maxZoomLevel;
        // Stored by reference and returned as is by getHeaders.
        mWebHeaders = webHeaders;
    }

    @Override
    public List<String> getCopyright() {
        return mCopyright;
    }

    @Override
    public ErrorHandlingType getErrorHandlingType(int statusCode) {
        // Ignores the status code, so every error, for example 404 or 503, maps to
        // FAILURE_WILL_RETRY.
        return ErrorHandlingType.FAILURE_WILL_RETRY;
    }

    @Override
    public Map<String, String> getHeaders() {
        return mWebHeaders;
    }

    @Override
    public int getMaxZoomLevel() {
        return mMaxZoomLevel;
    }

    @Override
    public int getMinZoomLevel() {
        return mMinZoomLevel;
    }

    @Override
    public String getRequestUrl(TileCoord coord) {
        return mMainUrlBuilder.makeTileURL(coord);
    }

    @Override
    public String getSerial() {
        // May be null, because both constructors accept a null serial.
        return mSerial;
    }
}
