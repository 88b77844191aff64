package com.sysazo.components.map3.options.access.loader.online.gridweather.internal;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * グリッド天気のURIを作成する.
 */
public class NTGridWeatherUriBuilder {

    /** バージョン. */
    private static final String URL_PARAM_VERSION = "version";
    /** 取得メッシュ. */
    private static final String URL_PARAM_MESH = "mesh";
    /** 時間候補の設定. */
    private static final String URL_PARAM_TARGET_TIME = "target_time";
    /** 過去何時間までの時系列データかの設定. */
    private static final String URL_PARAM_RANGE = "range";

    /**
     * Hour precision, with ASCII digits whatever the device locale.
     */
    private final SimpleDateFormat TARGET_TIME_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);
    private final Uri.Builder mBuilder;

    /**
     * コンストラクタ.
     *
     * @param url URL
     */
    public NTGridWeatherUriBuilder(@NonNull String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    /**
     * バージョンを追加.
     *
     * @param version バージョン
     */
    public void appendQueryVersion(@NonNull String version) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, version);
    }

    /**
     * 取得メッシュコードを追加. A null or empty list adds no mesh parameter.
     *
     * @param meshCodes メッシュコード一覧
     */
    public void appendQueryMeshList(List<String> meshCodes) {
        if (meshCodes == null || meshCodes.isEmpty()) {
            return;
        }
        StringBuilder meshValue = new StringBuilder();
        for (String mesh : meshCodes) {
            meshValue.append(mesh).append(',');
        }
        meshValue.deleteCharAt(meshValue.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshValue.toString());
    }

    /**
     * 時系列データ時間範囲の設定. Zero or a negative range leaves the parameter out.
     *
     * @param hour 範囲時間
     */
    public void appendQueryRange(int hour) {
        if (hour < 1) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_RANGE, String.valueOf(hour));
    }

    /**
     * 取得時間のクエリを設定. With no time given, the target is one hour before now.
     *
     * @param time 指定時間
     */
    public void appendQueryTargetTime(@Nullable Date time) {
        if (time == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.HOUR, -1);
            time = calendar.getTime();
        }
        mBuilder.appendQueryParameter(URL_PARAM_TARGET_TIME, TARGET_TIME_FORMATTER.format(time));
    }

    /**
     * クエリをクリア.
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * URLを構築.
     *
     * @return URL
     */
    public String makeURL() {
        return mBuilder.build().toString();
    }
}
