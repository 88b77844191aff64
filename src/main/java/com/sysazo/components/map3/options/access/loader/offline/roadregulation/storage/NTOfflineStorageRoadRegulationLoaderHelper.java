/*
 * Turns road-regulation rows stored in an SQLite file into GeoJSON text for a mesh, and caches the
 * parsed result per request param. loadMainInfoMap serves a param from the LRU cache when it is
 * there. Otherwise the nested provider builds the mesh's SQL, reads the rows and assembles a
 * FeatureCollection string, which NTRoadRegulationMainInfo.createFromJson parses. A parsed result
 * is cached, and a null result puts the param in the unavailable list that isUnavailableMainParam
 * consults. A read failure does neither, so the param is retried on the next call. The provider
 * synchronises its query and close on its own monitor.
 */
package com.sysazo.components.map3.options.access.loader.offline.roadregulation.storage;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import app.map.cache.LruCache2;

import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.offline.roadregulation.INTOfflineRoadRegulationLoaderHelper;
import com.sysazo.components.map3.options.access.loader.offline.roadregulation.database.NTOfflineStorageRoadRegulationDBRecordData;
import com.sysazo.components.map3.options.access.loader.offline.roadregulation.database.NTOfflineStorageRoadRegulationDatabase;
import com.sysazo.components.map3.options.access.loader.offline.roadregulation.database.NTRoadRegulationSQLBuilder;
import com.sysazo.components.map3.render.ndk.NTNvMesh;

import java.io.File;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ストレージ保存データから読み込むためのヘルパクラス.<br>
 */
public class NTOfflineStorageRoadRegulationLoaderHelper implements INTOfflineRoadRegulationLoaderHelper {

    /**
     * Passed to the LruCache2 constructor for the parsed main-info cache.
     */
    private static final int DEFAULT_CACHE_SIZE = 1000;

    private final Context mContext;

    /**
     * Holds only non-null parsed infos; a param found here is returned without touching the
     * database.
     */
    private final LruCache2<NTRoadRegulationMainRequestParam, NTRoadRegulationMainInfo> mDataCache;
    /**
     * Params whose query yielded no info; contains() relies on the param's equals.
     */
    private final List<NTRoadRegulationMainRequestParam> mUnavailableMainParamList;

    private final NTOfflineStorageRoadRegulationProvider mDatabaseProvider;

    public NTOfflineStorageRoadRegulationLoaderHelper(Context context, String offlineStorageDir) {
        mContext = context;

        mUnavailableMainParamList = new ArrayList<>();

        // Database access is delegated to the provider, which resolves road_regulation.db under
        // offlineStorageDir.
        mDatabaseProvider = new NTOfflineStorageRoadRegulationProvider(context, offlineStorageDir);

        mDataCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
    }

    @Override
    public void destroy() {
        // Only the database is closed; the cache and the unavailable list keep their contents.
        mDatabaseProvider.destroy();
    }

    @Override
    public boolean isUnavailableMainParam(final NTRoadRegulationMainRequestParam param) {
        // 詳細メッシュ以外、またはデータが存在しない場合
        final int scale = NTNvMesh.getScale(param.getMeshName());
        // A param is unavailable either because of its mesh scale, checked without any database
        // access, or because an earlier loadMainInfoMap call recorded it.
        return (scale != 3 && scale != 4) || mUnavailableMainParamList.contains(param);
    }

    @Override
    public Map<NTRoadRegulationMainRequestParam, NTRoadRegulationMainInfo> loadMainInfoMap(final List<NTRoadRegulationMainRequestParam> paramList) {
        // Params that fail or yield no info are absent from the returned map, so it can be smaller
        // than paramList; an empty paramList gives an empty map.
        final Map<NTRoadRegulationMainRequestParam, NTRoadRegulationMainInfo> map = new HashMap<>();
        for (final NTRoadRegulationMainRequestParam param : paramList) {
            // A cache hit skips the query entirely.
            if (mDataCache.containsKey(param)) {
                map.put(param, mDataCache.get(param));
                continue;
            }
            final String json;
            try {
                // findMainData wraps query failures in a RuntimeException, so the catch below
                // covers database errors raised in executeQuery.
                json = mDatabaseProvider.findMainData(param);
            } catch (final RuntimeException e) {
                // 読み込みエラー時は利用不可にせず、次回の読み込みで再度取得する
                continue;
            }
            // json is null when the mesh has no rows or no row produced a geometry.
            final NTRoadRegulationMainInfo info = NTRoadRegulationMainInfo.createFromJson(json);
            if (info != null) {
                map.put(param, info);
                // Caching the info means later calls for this param return the same instance
                // without a query.
                mDataCache.put(param, info);
            } else {
                // An empty result marks the param as
                // unavailable. isUnavailableMainParam then reports it, and the param is not
                // removed from the list again.
                mUnavailableMainParamList.add(param);
            }
        }
        return map;
    }

    /**
     * ストレージ保存データ取得クラス
     */
    public static class NTOfflineStorageRoadRegulationProvider {

        /**
         * Created once per provider and shared by the query and destroy, both synchronized on the
         * provider.
         */
        private final SQLiteOpenHelper mOpenHelper;

        public NTOfflineStorageRoadRegulationProvider(final Context context, final String baseDirectory) {
            // The file name is fixed; only the directory varies.
            final File dbFile = new File(baseDirectory, "road_regulation.db");

            // オープンヘルパー生成
            mOpenHelper = new NTOfflineStorageRoadRegulationDatabase(context, dbFile.getPath());
        }

        public synchronized void destroy() {
            try {
                // Any Exception here, including one raised while opening the database, is
                // swallowed, so destroy does not pass it on.
                mOpenHelper.getWritableDatabase().close();
            } catch (Exception e) {
                // 何もしない
            }
        }

        private synchronized String findMainData(final NTRoadRegulationMainRequestParam param) {
            // executeQuery binds the mesh name as the query's only selection argument.
            final String sql = NTRoadRegulationSQLBuilder.buildRegulationQuery(param);
            final List<NTOfflineStorageRoadRegulationDBRecordData> recordDataList = executeQuery(mOpenHelper, sql, param.getMeshName());
            return createGeoJsonFromRecordDataList(recordDataList);
        }

        /**
         * DB読み込み結果からgeojsonを生成する
         *
         * @param recordDataList レコードデータリスト
         * @return GeoJSON文字列
         */
        private String createGeoJsonFromRecordDataList(final List<NTOfflineStorageRoadRegulationDBRecordData> recordDataList) {
            // A null or empty row list yields null rather than an empty FeatureCollection.
            if (recordDataList != null && recordDataList.size() > 0) {
                final List<Object> featureList = new ArrayList<>();
                for (final NTOfflineStorageRoadRegulationDBRecordData recordData : recordDataList) {
                    final Map<String, Object> featureProperty = new HashMap<>();
                    // The token describes Map<String, Object>, so Gson parses each geometry string
                    // back into a map that can be nested in the feature.
                    final Type mapTypeToken = new TypeToken<Map<String, Object>>() {
                    }.getType();
                    // These three entries are shared by the line feature and the icon feature
                    // built from this record. Each feature copies the map and adds its own
                    // geometry, so one record can yield zero, one or two features with the same
                    // id.
                    featureProperty.put("type", "Feature");
                    featureProperty.put("id", "regulation_id:" + recordData.getRegulationID());
                    featureProperty.put("properties", createProperties(recordData));

                    // Line
                    final String strLine = createMultiLineStringGeometry(recordData.getLines());
                    // Parsing the geometry back into a map makes it serialise as a JSON object,
                    // not an escaped string, when the collection is written with toJson.
                    final Map<String, Object> lineMap = strLine == null ? null : (Map<String, Object>) new Gson()
                            .fromJson(new StringReader(strLine), TypeToken.get(mapTypeToken));

                    if (lineMap != null) {
                        final Map<String, Object> featureLineMap = new HashMap<>(featureProperty);
                        featureLineMap.put("geometry", lineMap);
                        featureList.add(featureLineMap);
                    }

                    // Icon
                    if (recordData.getIcons() != null) {
                        // Icons are optional per record; a record with lines only adds a single
                        // feature.
                        final String strIcon = createMultiPointGeometry(recordData.getIcons());
                        final Map<String, Object> geoJson = strIcon == null ? null : (Map<String, Object>) new Gson()
                                .fromJson(new StringReader(strIcon), TypeToken.get(mapTypeToken));
                        if (geoJson != null) {
                            final Map<String, Object> featureGeoJsonMap = new HashMap<>(featureProperty);
                            featureGeoJsonMap.put("geometry", geoJson);
                            featureList.add(featureGeoJsonMap);
                        }
                    }
                }
                // If every record's geometry strings were empty, the list stays empty and null is
                // returned.
                if (!featureList.isEmpty()) {
                    final Map<String, Object> featureCollection = new HashMap<>();
                    featureCollection.put("type", "FeatureCollection");
                    featureCollection.put("features", featureList);
                    // One record with both lines and icons gives a collection of two features, the
                    // line feature added first and then the point feature.
                    return new Gson().toJson(featureCollection);
                }
            }
            return null;
        }

        /**
         * MultiLineString GeoJSONを生成する.<br>
         *
         * @param linesText {@link NTOfflineStorageRoadRegulationDBRecordData#getLines()}
         * @return GeoJSON文字列、算出できない場合はnull
         */
        private String createMultiLineStringGeometry(final String linesText) {
            if (linesText.isEmpty()) {
                return null;
            }
            // The stored text is reversed before Base64 decoding, then rewritten from WKT-style
            // MULTILINESTRING text into coordinate arrays by plain replacement. The order matters:
            // "))" goes before parentheses become brackets, and "," before " ". Example: decoded
            // "MULTILINESTRING((1 2,3 4),(5 6,7 8))" becomes "[1,2],[3,4]],[[5,6],[7,8]".
            final String lineDescription = new String(Base64.decode(new StringBuilder(linesText).reverse().toString(), Base64.DEFAULT))
                    .replace("MULTILINESTRING(", "")
                    .replace("))", ")")
                    .replace("(", "[")
                    .replace(")", "]")
                    .replace(",", "],[")
                    .replace(" ", ",");
            // The outer "[[" and "]]" close the partial arrays left by the replacements, so the
            // example ends as [[[1,2],[3,4]],[[5,6],[7,8]]].
            return "{\"type\":\"MultiLineString\",\"coordinates\":[[" + lineDescription + "]]}";
        }

        /**
         * MultiPoint GeoJSONを生成する.<br>
         *
         * @param iconsText {@link NTOfflineStorageRoadRegulationDBRecordData#getIcons()}
         * @return GeoJSON文字列、算出できない場合はnull
         */
        private String createMultiPointGeometry(final String iconsText) {
            // Unlike the line variant, this one also accepts null.
            if (iconsText == null || iconsText.isEmpty()) {
                return null;
            }
            // Same reverse-then-decode step, but only the keyword is removed, so parentheses map
            // directly to brackets and the commas between points stay. Example: decoded
            // "MULTIPOINT((1 2),(3 4))" becomes [[1,2],[3,4]].
            final String pointDescription = new String(Base64.decode(new StringBuilder(iconsText).reverse().toString(), Base64.DEFAULT))
                    .replace("MULTIPOINT", "")
                    .replace("(", "[")
                    .replace(")", "]")
                    .replace(" ", ",");
            return "{\"type\":\"MultiPoint\",\"coordinates\":" + pointDescription + "}";
        }

        /**
         * プロパティ部分を作成する.<br>
         *
         * @param recordData DBレコードデータ
         * @return プロパティデータ
         */
        private Map<String, Object> createProperties(final NTOfflineStorageRoadRegulationDBRecordData recordData) {
            final Map<String, Object> properties = new HashMap<>();
            // regulation_id holds the type value here, while the feature id built in
            // createGeoJsonFromRecordDataList uses getRegulationID.
            properties.put("regulation_id", recordData.getRegType());
            properties.put("regulation_name", recordData.getRegName());
            properties.put("car_type", recordData.getCarType());
            // Dimension limits are added only when set and greater than zero, so a stored 0 is
            // treated like NULL and the key is left out.
            if (recordData.getHeight() != null && recordData.getHeight() > 0f) {
                properties.put("height", recordData.getHeight());
            }
            if (recordData.getWidth() != null && recordData.getWidth() > 0f) {
                properties.put("width", recordData.getWidth());
            }
            if (recordData.getWeight() != null && recordData.getWeight() > 0f) {
                properties.put("weight", recordData.getWeight());
            }
            if (recordData.getLength() != null && recordData.getLength() > 0f) {
                properties.put("length", recordData.getLength());
            }
            if (recordData.getMaxLoad() != null && recordData.getMaxLoad() > 0f) {
                properties.put("max_load", recordData.getMaxLoad());
            }

            // Optional groups are added only when they produce content; an empty day list or a
            // null range leaves its key out.
            final List<String> daysOfWeek = createDaysOfWeekProperty(recordData);
            if (daysOfWeek != null && !daysOfWeek.isEmpty()) {
                properties.put("day_of_week", daysOfWeek);
            }
            final Map<String, Object> dateRange = createDateRangeProperty(recordData);
            if (dateRange != null) {
                properties.put("date", dateRange);
            }
            final Map<String, Object> timeRange = createTimeRangeProperty(recordData);
            if (timeRange != null) {
                properties.put("time", timeRange);
            }

            return properties;
        }

        /**
         * DaysOfWeekプロパティを算出する
         */
        private List<String> createDaysOfWeekProperty(final NTOfflineStorageRoadRegulationDBRecordData recordData) {
            final String daysOfWeekText = recordData.getDaysOfWeek();
            if (daysOfWeekText == null || daysOfWeekText.isEmpty()) {
                return null;
            }

            // Example: "1,3,7" gives [月, 水, 祝]; codes outside 0 to 7, or entries with spaces such
            // as " 3", are dropped without notice.
            final String[] dayArray = daysOfWeekText.split(",");
            final List<String> daysOfWeek = new ArrayList<>();
            for (final String day : dayArray) {
                if ("0".equals(day)) {
                    daysOfWeek.add("日");
                } else if ("1".equals(day)) {
                    daysOfWeek.add("月");
                } else if ("2".equals(day)) {
                    daysOfWeek.add("火");
                } else if ("3".equals(day)) {
                    daysOfWeek.add("水");
                } else if ("4".equals(day)) {
                    daysOfWeek.add("木");
                } else if ("5".equals(day)) {
                    daysOfWeek.add("金");
                } else if ("6".equals(day)) {
                    daysOfWeek.add("土");
                } else if ("7".equals(day)) {
                    daysOfWeek.add("祝");
                }
            }
            return daysOfWeek;
        }

        /**
         * DateRangeプロパティを算出する
         */
        private Map<String, Object> createDateRangeProperty(final NTOfflineStorageRoadRegulationDBRecordData recordData) {
            final Integer startDay = recordData.getStartDay();
            final Integer endDay = recordData.getEndDay();
            if (startDay != null && endDay != null) {
                // The pair 101 and 1231 yields no property, as does a missing start or end day.
                if (startDay == 101 && endDay == 1231) {
                    return null;
                }
                final Map<String, Object> dateRangeProperty = new HashMap<>();
                // %04d zero-pads to four digits, so a start day of 305 is written as "0305".
                dateRangeProperty.put("start", String.format(Locale.JAPAN, "%04d", startDay));
                dateRangeProperty.put("end", String.format(Locale.JAPAN, "%04d", endDay));
                return dateRangeProperty;
            }
            return null;
        }

        /**
         * TimeRangeプロパティを算出する
         */
        private Map<String, Object> createTimeRangeProperty(final NTOfflineStorageRoadRegulationDBRecordData recordData) {
            // The prev/next columns take precedence over start/end when they are not null.
            // Example: prevStartTime null, startTime "08:00" and nextEndTime "20:00" give start
            // 08:00 and end 20:00.
            String timeStart = recordData.getPrevStartTime();
            if (timeStart == null) {
                timeStart = recordData.getStartTime();
            }
            String timeEnd = recordData.getNextEndTime();
            if (timeEnd == null) {
                timeEnd = recordData.getEndTime();
            }

            // A missing end, or exactly "00:00" to "23:59", means no time property; the test is
            // plain string equality, so "0:00" would not match.
            if (timeStart == null || timeEnd == null || (timeStart.equals("00:00") && timeEnd.equals("23:59"))) {
                return null;
            } else {
                final Map<String, Object> timeRangeProperty = new HashMap<>();
                timeRangeProperty.put("start", timeStart);
                timeRangeProperty.put("end", timeEnd);
                return timeRangeProperty;
            }
        }

        private List<NTOfflineStorageRoadRegulationDBRecordData> executeQuery(final SQLiteOpenHelper openHelper, final String sql, final String mesh) {
            // Without a helper there is no list, which createGeoJsonFromRecordDataList treats as
            // no data.
            if (openHelper == null) {
                return null;
            }

            final List<NTOfflineStorageRoadRegulationDBRecordData> recordDataList = new ArrayList<>();
            Cursor cursor = null;
            try {
                // The mesh name is passed as a selection argument rather than spliced into the SQL
                // text.
                cursor = openHelper.getReadableDatabase().rawQuery(sql, new String[]{mesh});
                while (cursor.moveToNext()) {
                    final NTOfflineStorageRoadRegulationDBRecordData.Builder builder = new NTOfflineStorageRoadRegulationDBRecordData.Builder();
                    // カラムのindexは、0 start
                    builder.regulationID(cursor.getInt(1));
                    // Column 0 is not read; columns 1 to 3 are read without a NULL check, and most
                    // later columns are set on the builder only when not NULL.
                    builder.regType(cursor.getInt(2));
                    builder.regName(cursor.getString(3));
                    if (!cursor.isNull(4)) {
                        builder.carType(cursor.getInt(4));
                    }
                    if (!cursor.isNull(5)) {
                        builder.height(cursor.getFloat(5));
                    }
                    if (!cursor.isNull(6)) {
                        builder.width(cursor.getFloat(6));
                    }
                    if (!cursor.isNull(7)) {
                        builder.weight(cursor.getFloat(7));
                    }
                    if (!cursor.isNull(8)) {
                        builder.length(cursor.getFloat(8));
                    }
                    if (!cursor.isNull(9)) {
                        builder.maxLoad(cursor.getFloat(9));
                    }
                    if (!cursor.isNull(10)) {
                        builder.startDay(cursor.getInt(10));
                    }
                    if (!cursor.isNull(11)) {
                        builder.endDay(cursor.getInt(11));
                    }
                    if (!cursor.isNull(12)) {
                        builder.daysOfWeek(cursor.getString(12));
                    }
                    if (!cursor.isNull(13)) {
                        builder.startTime(cursor.getString(13));
                    }
                    if (!cursor.isNull(14)) {
                        builder.endTime(cursor.getString(14));
                    }
                    if (!cursor.isNull(15)) {
                        builder.prevStartTime(cursor.getString(15));
                    }
                    if (!cursor.isNull(16)) {
                        builder.nextEndTime(cursor.getString(16));
                    }
                    // Lines are read unchecked, unlike icons, which are set only when the column
                    // is not NULL.
                    builder.lines(cursor.getString(17));
                    if (!cursor.isNull(18)) {
                        builder.icons(cursor.getString(18));
                    }
                    recordDataList.add(new NTOfflineStorageRoadRegulationDBRecordData(builder));
                }
            } catch (final Exception e) {
                // Any failure, such as an SQL error or a bad column index, is rethrown as a
                // RuntimeException, so loadMainInfoMap can skip the param without marking it
                // unavailable.
                throw new RuntimeException(e);
            } finally {
                if (cursor != null) {
                    // The cursor is closed on success and on failure; the database itself stays
                    // open for later queries until destroy.
                    cursor.close();
                }
            }
            // A mesh with no rows gives an empty list.
            return recordDataList;
        }

    }

}
