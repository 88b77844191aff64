/*
 * Builds a request URL for frozen-road grid data by parsing a base URL once and adding query
 * parameters to one Uri.Builder that lives as long as the object. Each append method adds one
 * parameter. Where a value is missing or out of range, it either uses a time from the device clock
 * or adds nothing. makeURL renders whatever has accumulated so far. Parameters are appended rather
 * than replaced, so clearQuery must be called before building another URL with the same object.
 */
package com.sysazo.components.map3.options.access.loader.online.gridfrozenroad.internal;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 凍結路面のURIを作成する.
 */
public class NTGridFrozenRoadUriBuilder {

    /** 変換時間. */
    private static final String URL_PARAM_CONVERT_TIME = "convert_time";
    /** 取得メッシュ. */
    private static final String URL_PARAM_MESH = "mesh";
    /** 時間候補の設定. */
    private static final String URL_PARAM_TARGET_TIME = "target_time";
    /** 過去何時間までの時系列データかの設定. */
    private static final String URL_PARAM_RANGE = "range";

    /**
     * Both formatters use hour precision in the device's default time zone, so a time of 14:30 on
     * the fifth of March yields a string ending in 030514.
     */
    private final SimpleDateFormat TARGET_TIME_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);
    private final SimpleDateFormat CONVERT_TIME_FORMATTER = new SimpleDateFormat("yyyyMMddHH", Locale.US);
    private final Uri.Builder mBuilder;

    /**
     * コンストラクタ.
     *
     * @param url URL
     */
    public NTGridFrozenRoadUriBuilder(@NonNull String url) {
        // Query parameters already in the base URL are kept, and later appends add to them.
        mBuilder = Uri.parse(url).buildUpon();
    }

    /**
     * 現在時間に指定時間足したDateを取得する.
     *
     * @param hour 足す時間
     * @return 変更後のDate
     */
    private Date calcAfterHourDate(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // A negative hour moves backwards, so -1 at 14:30 gives 13:30, which formats as hour 13.
        calendar.add(Calendar.HOUR, hour);
        return calendar.getTime();
    }

    /**
     * 変換時間を追加.<br>
     *     引数が無い場合は取得時点の時間を設定する.
     *
     * @param time 変換時間
     */
    public void appendQueryConvertTime(@Nullable Date time) {
        if (time == null) {
            mBuilder.appendQueryParameter(URL_PARAM_CONVERT_TIME, CONVERT_TIME_FORMATTER.format(new Date()));
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_CONVERT_TIME, CONVERT_TIME_FORMATTER.format(time));
    }

    /**
     * 取得メッシュコードを追加.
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
        // Drops the trailing comma the loop leaves, so ["A", "B"] becomes "A,B"; the early return
        // above keeps this from running on an empty builder.
        meshValue.deleteCharAt(meshValue.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshValue.toString());
    }

    /**
     * 時系列データ時間範囲の設定.<br>
     *
     * @param hour 範囲時間
     */
    public void appendQueryRange(int hour) {
        // A range of zero or below adds no parameter at all.
        if (hour < 1) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_RANGE, String.valueOf(hour));
    }

    /**
     * 取得時間のクエリを設定.
     *
     * @param time 指定時間
     */
    public void appendQueryTargetTime(@Nullable Date time) {
        if (time == null) {
            // Without a time, the target is the previous hour rather than the current one.
            mBuilder.appendQueryParameter(URL_PARAM_TARGET_TIME, TARGET_TIME_FORMATTER.format(calcAfterHourDate(-1)));
            return;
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
