/*
 * Builds one GET request that asks a weather service for up to four kinds of data along a route
 * (daily forecasts, a weekly forecast, alerts and rainfall), sends it through a RequestQueue, and
 * turns the JSON answer into an NTRouteWeatherInformation for the registered listener. load
 * encodes each NTWeatherRequestParam section into query parameters, enqueues the request and
 * records its creation time with the URL in mRequestingIds. The success and error callbacks act
 * only while that key is still present, so cancel, which load also calls first, can make a pending
 * answer be dropped. Parsing matches returned points to requested ones by coordinate within one
 * arc second and picks the first forecast at or after each required time. setRequestURL and
 * setWebRequestConfig must both be called before load sends anything.
 */
package com.sysazo.components.routesearch.guidance;

import app.config.Config;
import app.loader.LoaderConfig;

import com.android.volley.NetworkError;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;

import json.GeoJsonParserBuilder;
import com.google.gson.JsonParseException;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.guidance.HeaderMapSource;
import app.request.ApiRequest;
import app.util.ApiKeys;
import app.util.device.Logger2;
import app.util.device.PathUtils;
import app.util.device.UrlBuilder;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader.WeatherAlert.Alert;
import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader.WeatherForecast.Weather;
import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader.WeatherRainfall.Rainfall;
import com.sysazo.components.routesearch.guidance.NTOnlineWeatherLoader.WeatherRainfall.Rainfall.Precipitation;
import com.sysazo.components.routesearch.guidance.NTRouteWeatherInformation.NTAlertInformation;
import com.sysazo.components.routesearch.guidance.NTRouteWeatherInformation.NTDailyWeatherInformation;
import com.sysazo.components.routesearch.guidance.NTRouteWeatherInformation.NTDestinationWeatherInformation;
import com.sysazo.components.routesearch.guidance.NTRouteWeatherInformation.NTRouteAlertInformation;
import com.sysazo.components.routesearch.guidance.NTRouteWeatherInformation.NTRouteAreaAlertInformation;
import com.sysazo.components.routesearch.guidance.NTWeatherRequestParam.NTAlertRequestParam;
import com.sysazo.components.routesearch.guidance.NTWeatherRequestParam.NTDailyWeatherRequestParam;
import com.sysazo.components.routesearch.guidance.NTWeatherRequestParam.NTRainRequestParam;
import com.sysazo.components.routesearch.guidance.NTWeatherRequestParam.NTRequestDataIndex;
import com.sysazo.components.routesearch.guidance.NTWeatherRequestParam.NTWeeklyWeatherRequestParam;
import com.sysazo.components.routesearch.search.RequestQueue;
import com.sysazo.components.routesearch.search.ResponseWrapper;
import com.sysazo.components.routesearch.search.RouteRequestBase;
import com.sysazo.components.routesearch.search.RouteSearchBase;
import com.sysazo.components.routesearch.search.StringRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public final class NTOnlineWeatherLoader {

    private static final String TAG = "NTOnlineWeatherLoader";

    /**
     * Every section always sends its flag, ON together with its extra parameters or OFF alone, so
     * the server sees all four flags in every URL.
     */
    private static final String VALUE_ON = "ON";
    private static final String VALUE_OFF = "OFF";
    /**
     * Uri.encode turns the comma into "%2C"; coordinate pairs and lists use it as separator, while
     * the brackets in addQueryCoords are appended as they are.
     */
    private static final String ENCODED_COMMA = Uri.encode(",");

    /**
     * Section prefixes double as parameter name stems, e.g. PREFIX_RAINFALL yields rainfall,
     * rainfall-coords, rainfall-start-time and rainfall-term.
     */
    private static final String PREFIX_RAINFALL = "rainfall";
    private static final String PREFIX_WEATHER_DAILY = "weather-daily";
    private static final String PREFIX_WEATHER_WEEKLY = "weather-weekly";
    private static final String PREFIX_ALERT = "alert";

    /**
     * In milliseconds, as DefaultRetryPolicy expects; used with zero retries, so a request gets a
     * single 20 second attempt.
     */
    private static final int TIMEOUT_DEFAULT = 20 * 1000;

    /**
     * Null until setRequestURL; load returns without sending while this or mRequestConfig is null.
     */
    private String mUrl = null;
    /**
     * Must also implement HeaderMapSource, since createWebHeader casts it to read the request
     * headers.
     */
    private Config mRequestConfig;
    private final RequestQueue<ResponseWrapper<String>> mRequestQueue;
    /**
     * Formats the daily and rainfall start times to minute precision, so 14:05 on the requested
     * day becomes the date followed by "T14:05", in the JVM default time zone.
     */
    private final SimpleDateFormat mStartTimeSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.JAPAN);
    /**
     * Starts enabled; even then outputDevelopLog writes nothing unless ApiKeys.logDir is set.
     */
    private boolean mOutputLog = true;
    /**
     * Maps a request's creation time to its URL from a successful enqueue until a callback or
     * cancel removes it; a callback whose key is missing does nothing, which is how stale answers
     * are discarded.
     */
    private final ConcurrentSkipListMap<Long, String> mRequestingIds = new ConcurrentSkipListMap<>();

    public NTOnlineWeatherLoader(@NonNull Context context) {
        // Each loader owns its own queue, released again by onDestroy.
        mRequestQueue = new RequestQueue<>(context);
    }

    /**
     * リクエストURL生成。
     */
    @NonNull
    private String createUri(@NonNull NTWeatherRequestParam param, @NonNull String url) {
        // Sections are appended in the fixed order daily, weekly, alert, rainfall; e.g. a param
        // with only mRain set gives weather-daily=OFF, weather-weekly=OFF, alert=OFF, then
        // rainfall=ON with its coords, start time and term.
        UrlBuilder sb = new UrlBuilder(url);
        addDailyWeatherParameters(sb, param.mDailyWeather);
        addWeeklyWeatherParameters(sb, param.mWeeklyWeather);
        addAlertParameters(sb, param.mAlert);
        addRainfallParameters(sb, param.mRain);
        return sb.toString();
    }

    private void addDailyWeatherParameters(@NonNull UrlBuilder sb,
                                           @Nullable NTDailyWeatherRequestParam weatherParam) {
        // A null section is not an error; it only turns that kind of data off on the server.
        if (weatherParam == null) {
            sb.appendStringParam(PREFIX_WEATHER_DAILY, VALUE_OFF);
        } else {
            sb.appendStringParam(PREFIX_WEATHER_DAILY, VALUE_ON);
            // Daily data uses the list form under "-coords", unlike the weekly section, which
            // sends one point.
            addQueryCoords(sb, PREFIX_WEATHER_DAILY, weatherParam.mPoints);
            sb.appendStringParam(PREFIX_WEATHER_DAILY + "-start-time", mStartTimeSdf.format(weatherParam.mStartTime));
            // appendIntParam takes the value before the name, the reverse of appendStringParam.
            sb.appendIntParam(weatherParam.mTermHour, PREFIX_WEATHER_DAILY + "-term-hour");
        }
    }

    private static void addWeeklyWeatherParameters(@NonNull UrlBuilder sb,
                                                   @Nullable NTWeeklyWeatherRequestParam weatherParam) {
        if (weatherParam == null) {
            sb.appendStringParam(PREFIX_WEATHER_WEEKLY, VALUE_OFF);
        } else {
            sb.appendStringParam(PREFIX_WEATHER_WEEKLY, VALUE_ON);
            // Weekly data is asked for a single point under weather-weekly-coord, and
            // getWeeklyWeatherInformation later reads only the first returned item.
            addQueryCoord(sb, PREFIX_WEATHER_WEEKLY, weatherParam.mPoint);
        }
    }

    private static void addAlertParameters(@NonNull UrlBuilder sb,
                                           @Nullable NTAlertRequestParam alertParam) {
        if (alertParam == null) {
            sb.appendStringParam(PREFIX_ALERT, VALUE_OFF);
        } else {
            sb.appendStringParam(PREFIX_ALERT, VALUE_ON);
            // Alerts carry no start time or term, only the point list; getRouteAlertInformation
            // later compares the number of returned areas against this list's length.
            addQueryCoords(sb, PREFIX_ALERT, alertParam.mPoints);
        }
    }

    private void addRainfallParameters(@NonNull UrlBuilder sb,
                                       @Nullable NTRainRequestParam rainParam) {
        if (rainParam == null) {
            sb.appendStringParam(PREFIX_RAINFALL, VALUE_OFF);
        } else {
            sb.appendStringParam(PREFIX_RAINFALL, VALUE_ON);
            addQueryCoords(sb, PREFIX_RAINFALL, rainParam.mPoints);
            sb.appendStringParam(PREFIX_RAINFALL + "-start-time", mStartTimeSdf.format(rainParam.mStartTime));
            // The rainfall term is sent in minutes under rainfall-term, while the daily term is
            // sent in hours under weather-daily-term-hour.
            sb.appendIntParam(rainParam.mTermMin, PREFIX_RAINFALL + "-term");
        }
    }

    private static void addQueryCoord(@NonNull UrlBuilder sb,
                                      @NonNull String prefix, @NonNull NTGeoLocation location) {
        StringBuffer coords = new StringBuffer();
        // Sends latitude then longitude as integer arc milliseconds joined by the encoded comma,
        // e.g. 35 and 140 degrees give 126000000%2C504000000.
        coords.append(location.getLatitudeMillSec()).append(ENCODED_COMMA);
        coords.append(location.getLongitudeMillSec());
        sb.appendStringParam(prefix + "-coord", coords.toString());
    }

    private static void addQueryCoords(@NonNull UrlBuilder sb,
                                       @NonNull String prefix, @NonNull NTGeoLocation[] points) {
        // Builds "[[lat%2Clon]%2C[lat%2Clon]...]"; the isFirst flag puts the separator only
        // between pairs, and an empty array still yields "[]".
        StringBuffer coords = new StringBuffer(512);
        coords.append('[');
        boolean isFirst = true;
        for (NTGeoLocation point : points) {
            if (!isFirst) {
                coords.append(ENCODED_COMMA);
            }
            coords.append('[');
            coords.append(point.getLatitudeMillSec());
            coords.append(ENCODED_COMMA);
            coords.append(point.getLongitudeMillSec());
            coords.append(']');
            isFirst = false;
        }
        coords.append(']');

        sb.appendStringParam(prefix + "-coords", coords.toString());
    }

    /**
     * リクエスト結果Listener の生成。
     */
    private ApiRequest.SuccessListener<ResponseWrapper<String>> createSuccessListener(
            @NonNull final String requestedUrl, @NonNull final NTWeatherRequestParam param) {
        return new ApiRequest.SuccessListener<ResponseWrapper<String>>() {
            @Override
            public void onSuccess(ResponseWrapper<String> result) {
                // The wrapper's serverTime is the lookup key; when it is absent (removed by
                // cancel, already handled, or never stored because enqueue failed) the response is
                // ignored without logging or parsing.
                long requestId = result.serverTime;
                // remove both reads and clears the entry, so at most one callback acts on a given
                // key.
                String requestUrl = mRequestingIds.remove(requestId);
                if (requestUrl == null) {
                    return;
                }

                // ログ出力(開発用)
                outputDevelopLog(requestUrl, result.body);

                // レスポンスのパース
                NTRouteWeatherInformation information = parse(param, result.body);
                // Null means the body failed to parse or had no results object; the listener then
                // hears nothing, the same as on an error.
                if (information == null) {
                    return;
                }

                // 情報の送信
                if (mListener != null) {
                    // Without a registered listener the parsed information is dropped.
                    mListener.onRouteWeatherInformationReceived(information);
                }
            }
        };
    }

    /**
     * リクエストエラーListener の生成。
     */
    private RouteRequestBase createErrorListener() {
        return new RouteRequestBase() {
            @Override
            public void onError(VolleyError error) {
                // The id comes from setRequestId in load, which runs only after a successful
                // enqueue.
                long requestId = this.getRequestId();
                String requestUrl = mRequestingIds.remove(requestId);
                if (requestUrl == null) {
                    return;
                }

                // Any error clears the pending key, but only a NetworkError writes a log entry,
                // with "error" in place of a body; no error of any kind reaches mListener.
                if (error instanceof NetworkError) {
                    // ログ出力(開発用)
                    outputDevelopLog(requestUrl, null);
                }
            }
        };
    }

    /**
     * Web通信の共通ヘッダの指定。
     */
    private LoaderConfig createWebHeader() {
        return new LoaderConfig() {
            @Override
            public Map<String, String> getHeaders() {
                // Reads whatever mRequestConfig holds when getHeaders is called; the cast throws
                // ClassCastException if that config is not a HeaderMapSource.
                return ((HeaderMapSource) mRequestConfig).getHeaders();
            }
        };
    }

    /**
     * ログ出力(開発用)。
     */
    private void outputDevelopLog(@NonNull String requestUrls, @Nullable String response) {
        if (!mOutputLog) {
            return;
        }

        // ログの出力先が設定されていない場合は出力なし。
        String logDir = ApiKeys.logDir;
        if (logDir == null) {
            return;
        }

        // A millisecond timestamp gives each log its own name under logDir: weather_ followed by
        // 17 digits and .log.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.JAPAN);
        String filePath = PathUtils.concatStrings(logDir, "/weather_").append(sdf.format(new Date())).append(".log").toString();

        File logFile = new File(filePath);

        try {
            // FileOutputStream opened without append mode truncates any existing file of the same
            // name.
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(logFile));
            writer.write(requestUrls);
            // The file holds the request URL, a CRLF line break, then either the raw response body
            // or the word error.
            writer.write("\r\n");
            if (response != null) {
                writer.write(response);
            } else {
                writer.write("error");
            }
            writer.close();
        } catch (IOException e) {
            // Write failures are only logged; they never reach the caller or stop the response
            // handling.
            Logger2.error(TAG, e);
        }
    }

    /**
     * Response をパース。
     */
    @Nullable
    private static NTRouteWeatherInformation parse(@NonNull NTWeatherRequestParam param, @NonNull String response) {
        WeatherRequestResult result = null;
        try {
            GeoJsonParserBuilder builder = new GeoJsonParserBuilder();
            // Dates in the response (forecast date, alert time, rainfall time) are expected in
            // this pattern, ending in +09:00.
            builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss+09:00");
            // The top level of the JSON holds a results object whose four optional members fill
            // WeatherRequestResult.
            WeatherRoot root = (WeatherRoot) builder.build().fromJson(WeatherRoot.class, response);
            if (root != null) {
                result = root.results;
            }
        } catch (JsonParseException e) {
            // Malformed JSON yields a null result, and so no callback, instead of an exception.
            Logger2.error(TAG, e);
        }
        if (result == null) {
            return null;
        }

        NTRouteWeatherInformation information = new NTRouteWeatherInformation();

        // ルート上の気象情報を生成。
        information.mRouteRain = getRouteRainInformation(param, result);
        information.mRouteAlert = getRouteAlertInformation(param, result);

        // 目的地の気象情報を生成。
        information.mDestinationWeather = getDestinationWeatherInformation(param, result);

        // 帰り道の気象情報を生成。
        information.mWaybackWeather = getWayBackWeatherInformation(param, result);

        return information;
    }

    @Nullable
    private static NTRouteWeatherInformation.NTRouteRainInformation getRouteRainInformation(@NonNull NTWeatherRequestParam param,
                                                                                            @NonNull WeatherRequestResult result) {
        // Rain along the route needs both daily data for the current-position forecast and
        // rainfall data; if any input is missing the whole part is null rather than partly filled.
        if (param.mDailyWeather == null
                || param.mDailyWeather.mCurrentIndex == null
                || result.weather_daily == null || result.weather_daily.items == null
                || param.mRain == null
                || param.mRain.mRouteIndexes == null
                || result.weather_rainfall == null || result.weather_rainfall.items == null) {
            return null;
        }

        NTRouteWeatherInformation.NTRouteRainInformation rainInformation = new NTRouteWeatherInformation.NTRouteRainInformation();

        // 現在地の予報を生成。
        NTRequestDataIndex dailyRequestIndex = param.mDailyWeather.mCurrentIndex;
        // mCurrentIndex picks which requested daily point and which time stand for the current
        // position; mPointIndex must lie within mPoints or this throws
        // ArrayIndexOutOfBoundsException.
        rainInformation.mDailyInfo = getDailyWeatherInformation(result.weather_daily,
                param.mDailyWeather.mPoints[dailyRequestIndex.mPointIndex],
                dailyRequestIndex.mRequiredTime);

        // ルート上の各地点の雨の激しさを生成。
        rainInformation.mRainLevels = new int[param.mRain.mRouteIndexes.length];
        for (int i = 0; i < param.mRain.mRouteIndexes.length; i++) {
            NTRequestDataIndex rainRequestIndex = param.mRain.mRouteIndexes[i];
            rainInformation.mRainLevels[i] = getRainLevel(result.weather_rainfall,
                    param.mRain.mPoints[rainRequestIndex.mPointIndex],
                    rainRequestIndex.mRequiredTime);
        }

        return rainInformation;
    }

    @Nullable
    private static NTRouteWeatherInformation.NTWayBackWeatherInformation getWayBackWeatherInformation(@NonNull NTWeatherRequestParam param,
                                                                                                      @NonNull WeatherRequestResult result) {
        if (param.mDailyWeather == null
                || param.mDailyWeather.mWaybackIndexes == null
                || result.weather_daily == null || result.weather_daily.items == null) {
            return null;
        }

        NTRouteWeatherInformation.NTWayBackWeatherInformation wayBackWeatherInformation = new NTRouteWeatherInformation.NTWayBackWeatherInformation();

        // 予報時間数を設定。
        wayBackWeatherInformation.mTimeNum = param.mDailyWeather.mWaybackTimeNum;

        // 各地点の予報を生成。
        wayBackWeatherInformation.mDailyInfos = new NTRouteWeatherInformation.NTDailyWeatherInformation[param.mDailyWeather.mWaybackIndexes.length];
        for (int i = 0; i < param.mDailyWeather.mWaybackIndexes.length; i++) {
            NTRequestDataIndex dailyRequestIndex = param.mDailyWeather.mWaybackIndexes[i];
            wayBackWeatherInformation.mDailyInfos[i] = getDailyWeatherInformation(result.weather_daily,
                    param.mDailyWeather.mPoints[dailyRequestIndex.mPointIndex],
                    dailyRequestIndex.mRequiredTime);
        }

        return wayBackWeatherInformation;
    }

    @Nullable
    private static NTRouteWeatherInformation.NTDestinationWeatherInformation getDestinationWeatherInformation(@NonNull NTWeatherRequestParam param,
                                                                                                              @NonNull WeatherRequestResult result) {

        // Weekly and daily data are both required, but rainfall is optional here and only fills
        // mRainLevel when present.
        if (param.mWeeklyWeather == null
                || result.weather_weekly == null || result.weather_weekly.items == null
                || param.mDailyWeather == null || param.mDailyWeather.mDestinationIndexes == null
                || result.weather_daily == null || result.weather_daily.items == null) {
            return null;
        }

        NTDestinationWeatherInformation destinationWeatherInformation = new NTDestinationWeatherInformation();

        // 目的地の週間予報を生成。
        destinationWeatherInformation.mWeeklyInfo = getWeeklyWeatherInformation(result.weather_weekly);

        // 目的地の毎日の予報を生成。
        destinationWeatherInformation.mDailyInfos = new NTRouteWeatherInformation.NTDailyWeatherInformation[param.mDailyWeather.mDestinationIndexes.length];
        for (int i = 0; i < param.mDailyWeather.mDestinationIndexes.length; i++) {
            NTRequestDataIndex dailyRequestIndex = param.mDailyWeather.mDestinationIndexes[i];
            destinationWeatherInformation.mDailyInfos[i] = getDailyWeatherInformation(result.weather_daily,
                    param.mDailyWeather.mPoints[dailyRequestIndex.mPointIndex],
                    dailyRequestIndex.mRequiredTime);
        }

        // When rainfall data or the destination rain index is missing, mRainLevel is left as the
        // new object holds it.
        if (param.mRain != null && param.mRain.mDestinationIndex != null
                && result.weather_rainfall != null && result.weather_rainfall.items != null) {
            // 目的地の雨の激しさを生成。
            NTRequestDataIndex rainRequestIndex = param.mRain.mDestinationIndex;
            destinationWeatherInformation.mRainLevel = getRainLevel(result.weather_rainfall,
                    param.mRain.mPoints[rainRequestIndex.mPointIndex],
                    rainRequestIndex.mRequiredTime);
        }

        return destinationWeatherInformation;
    }

    @Nullable
    private static NTRouteWeatherInformation.NTWeeklyWeatherInformation getWeeklyWeatherInformation(@NonNull WeatherForecast result) {
        // An empty item list gives null; a null list never gets here because the caller checks for
        // it.
        if(result.items.isEmpty()){
            return null;
        }

        // The mismatch is only logged; the weekly values are still used.
        if (!"degree".equals(result.unit.coord)) {
            Logger2.warn(TAG, "[getWeeklyWeatherInformation] Weather request must be \"coord-unit=degree\".");
        }

        List<Weather.Forecast> forecasts = result.items.get(0).forecasts;
        if(forecasts == null || forecasts.isEmpty()){
            return null;
        }
        // Only the first forecast in the list is used, including its highest and lowest
        // temperature.
        Weather.Forecast forecast = forecasts.get(0);
        NTRouteWeatherInformation.NTWeeklyWeatherInformation weeklyInformation = new NTRouteWeatherInformation.NTWeeklyWeatherInformation();
        weeklyInformation.mWeatherCode = forecast.code;
        weeklyInformation.mWeatherName = forecast.name;
        weeklyInformation.mPrecipitationAmount = forecast.precipitation_amount;
        weeklyInformation.mPrecipitationPercentage = forecast.precipitation_percentage;
        weeklyInformation.mWindSpeed = forecast.wind_speed;
        weeklyInformation.mHighestTemperature = forecast.highest_temperature;
        weeklyInformation.mLowestTemperature = forecast.lowest_temperature;
        return weeklyInformation;
    }

    @Nullable
    private static NTRouteWeatherInformation.NTRouteAlertInformation getRouteAlertInformation(@NonNull NTWeatherRequestParam param,
                                                                                              @NonNull WeatherRequestResult result) {

        if (param.mAlert == null
                || result.weather_alert == null
                || result.weather_alert.items == null) {
            return null;
        }

        // More returned areas than requested points drops all alerts, e.g. 4 areas for 3 points
        // gives null, while 3 or fewer are used.
        if (result.weather_alert.items.size() > param.mAlert.mPoints.length) {
            return null;
        }

        List<NTRouteAreaAlertInformation> areaAlerts = new ArrayList<>();
        // Each returned area becomes one entry even when it has no issues, in which case its
        // mAlerts array is empty.
        for (WeatherAlert.Alert area : result.weather_alert.items) {
            NTRouteAreaAlertInformation areaAlert = new NTRouteAreaAlertInformation();
            areaAlert.mAreaCode = area.address_code;
            areaAlert.mAreaName = area.address_name;
            areaAlert.mTime = area.time;

            List<NTAlertInformation> alerts = new ArrayList<>();

            // Severity order is kept in the flat array: all emergency warnings first, then
            // warnings, then advisories; null lists are skipped.
            List<List<Alert.Issue>> issueList = new ArrayList<>(3);
            issueList.add(area.emergency_warning);
            issueList.add(area.warning);
            issueList.add(area.advisory);
            for (List<Alert.Issue> issues : issueList) {
                if (issues == null) {
                    continue;
                }
                for (Alert.Issue issue : issues) {
                    NTAlertInformation alert = new NTAlertInformation();
                    alert.mAlertCode = issue.code;
                    alert.mAlertName = issue.name;
                    alerts.add(alert);
                }
            }
            areaAlert.mAlerts = alerts.toArray(new NTAlertInformation[alerts.size()]);
            areaAlerts.add(areaAlert);
        }

        // Reached only when the response item list is empty, since every area adds one entry.
        if (areaAlerts.isEmpty()) {
            return null;
        }
        NTRouteAlertInformation alertInformation = new NTRouteAlertInformation();
        alertInformation.mAlertAreas = areaAlerts.toArray(new NTRouteAreaAlertInformation[areaAlerts.size()]);
        return alertInformation;
    }

    @Nullable
    private static NTRouteWeatherInformation.NTDailyWeatherInformation getDailyWeatherInformation(@NonNull WeatherForecast result,
                                                                                                  @NonNull NTGeoLocation point,
                                                                                                  @NonNull Date time) {
        // Finds the returned point within one arc second of the requested one; no match or no
        // forecast list gives null.
        Weather currentWeather = getWeatherObject(point, result.items);
        if (currentWeather == null || currentWeather.forecasts == null) {
            return null;
        }

        // The coordinate match above has already treated the values as degrees; another unit only
        // adds this warning.
        if (!"degree".equals(result.unit.coord)) {
            Logger2.warn(TAG, "[getDailyWeatherInformation] Weather request must be \"coord-unit=degree\".");
        }

        // 指定時間以降で最初の予報を取得(該当なしの場合は最後の予報)。
        Weather.Forecast dailyWeather = null;
        // Every visited forecast becomes the candidate; undated ones are passed over but stay the
        // candidate if they come last. E.g. forecasts at 9:00, 12:00 and 15:00 with time 10:30
        // stop at 12:00; time 12:00 also gives 12:00 because equal dates break; time 16:00 runs
        // off the end and keeps 15:00.
        for (Weather.Forecast weather : currentWeather.forecasts) {
            dailyWeather = weather;
            if (dailyWeather.date == null) {
                continue;
            }
            if (time.compareTo(dailyWeather.date) <= 0) {
                break;
            }
        }
        // Only an empty forecasts list leaves this null.
        if (dailyWeather == null) {
            return null;
        }

        // 情報を返却。
        NTDailyWeatherInformation dailyInformation = new NTDailyWeatherInformation();
        dailyInformation.mWeatherCode = dailyWeather.code;
        dailyInformation.mWeatherName = dailyWeather.name;
        dailyInformation.mPrecipitationAmount = dailyWeather.precipitation_amount;
        dailyInformation.mPrecipitationPercentage = dailyWeather.precipitation_percentage;
        dailyInformation.mWindSpeed = dailyWeather.wind_speed;
        // Daily information carries the single temperature, while the weekly path reads the
        // highest and lowest fields of the same Forecast type instead.
        dailyInformation.mTemperature = dailyWeather.temperature;
        return dailyInformation;
    }

    @Nullable
    private static Weather getWeatherObject(@NonNull NTGeoLocation point, @NonNull List<Weather> weathers) {
        // First match wins, so when two returned points fall within the window the earlier one in
        // the list is used.
        for (Weather weather : weathers) {
            if (weather.coord == null) {
                continue;
            }
            // 度をミリ秒に換算して比較
            if (Math.abs((int) (weather.coord.lat * 3.6E06) - point.getLatitudeMillSec()) < 1000
                    && Math.abs((int) (weather.coord.lon * 3.6E06) - point.getLongitudeMillSec()) < 1000) {
                return weather;
            }
        }
        return null;
    }

    @Nullable
    private static Rainfall getRainfallObject(@NonNull NTGeoLocation point, @NonNull List<Rainfall> rainfalls) {
        for (Rainfall rainfall : rainfalls) {
            if (rainfall.coord == null) {
                continue;
            }
            // 度をミリ秒に換算して比較
            if (Math.abs((int) (rainfall.coord.lat * 3.6E06) - point.getLatitudeMillSec()) < 1000
                    && Math.abs((int) (rainfall.coord.lon * 3.6E06) - point.getLongitudeMillSec()) < 1000) {
                return rainfall;
            }
        }
        return null;
    }

    private static int getRainLevel(@NonNull WeatherRainfall result, @NonNull NTGeoLocation point,
                                    @NonNull Date time) {
        // 0 doubles as no data: an unmatched point, a missing precipitation list or an
        // unrecognized intensity all give the same value as a reported level 0.
        Rainfall rainfall = getRainfallObject(point, result.items);
        if (rainfall == null || rainfall.precipitations == null) {
            return 0;
        }

        // 指定時間以降で最初の予報を取得(該当なしの場合は最後の予報)。
        Precipitation precipitation = null;
        // Same rule as getDailyWeatherInformation: the first entry at or after time, else the last
        // entry; an empty list leaves precipitation null and gives 0.
        for (Precipitation p : rainfall.precipitations) {
            precipitation = p;
            if (precipitation.time == null) {
                continue;
            }
            if (time.compareTo(precipitation.time) <= 0) {
                break;
            }
        }
        if (precipitation == null) {
            return 0;
        }

        // 指定時間の雨の激しさレベルを算出。
        return toRainLevel(precipitation.intensity);

    }

    private static int toRainLevel(String intensity){
        if(intensity==null){
            return 0;
        }
        int level = 0;
        // Accepts exactly "lv" plus one digit: "lv3" gives 3, while "lv10", "LV3" or "lvx" give 0,
        // so levels range from 0 to 9.
        if (intensity.length() == 3 && intensity.startsWith("lv")) {
            char levelc = intensity.charAt(2);
            if (levelc >= '0' && levelc <= '9') {
                level = levelc - '0';
            }
        }
        return level;
    }

    /**
     * リクエストをキャンセル。
     */
    public void cancel() {
        // nextStartTime reports a request id, with -1 meaning none; removing that id from
        // mRequestingIds makes both callbacks ignore the answer of that request when it arrives.
        long requestId = mRequestQueue.nextStartTime();
        if (requestId != -1) {
            mRequestingIds.remove(requestId);
        }
    }

    /**
     * 天気情報をリクエスト。
     */
    public void load(@NonNull NTWeatherRequestParam requestParam) {

        // Both setters must have been called first; otherwise the call silently does nothing and
        // no callback follows.
        if (mUrl == null || mRequestConfig == null) {
            return;
        }

        // キャンセル
        cancel();

        // URL作成
        String uri = createUri(requestParam, mUrl);

        // オプションヘッダ作成。
        LoaderConfig optionHeaders = createWebHeader();

        // リスナー作成
        ApiRequest.SuccessListener<ResponseWrapper<String>> responseListener = createSuccessListener(uri, requestParam);
        RouteRequestBase errorListener = createErrorListener();

        // リクエスト生成
        StringRequest request = new StringRequest(uri, null, RouteSearchBase.HttpMethod.GET, optionHeaders, responseListener, errorListener);
        // Zero retries and a zero backoff multiplier mean one attempt limited to TIMEOUT_DEFAULT.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_DEFAULT, 0, 0));

        // リクエストキューへリクエストを追加
        if (mRequestQueue.enqueue(request)) {
            // The key is stored only after a successful enqueue, and setRequestId gives the error
            // listener the same key; if enqueue returns false nothing is tracked and no callback
            // will act.
            long requestTime = request.createdAt;
            mRequestingIds.put(requestTime, uri);
            errorListener.setRequestId(requestTime);
        }
    }

    public void onDestroy() {
        // Releases the queue created in the constructor; call it when the loader is no longer
        // needed.
        mRequestQueue.release();
    }

    /**
     * リクエストURLのセット.
     *
     * @param url リクエストURL
     */
    public void setRequestURL(@Nullable String url) {
        // Passing null makes load a no-op until a URL is set again.
        mUrl = url;
    }

    /**
     * リクエストのOptionのセット。
     *
     * @param config リクエストのOption
     */
    public void setWebRequestConfig(@NonNull Config config) {
        // Headers are later taken from this config by casting it to HeaderMapSource.
        mRequestConfig = config;
    }

    /**
     * デバッグログ設定.
     *
     * @param enable true:ログを出力する
     *               false:ログを出力しない
     */
    public void setDebugLogEnable(boolean enable) {
        // Default is on; files are still written only when ApiKeys.logDir is set.
        mOutputLog = enable;
    }

    public interface NTWeatherInformationListener {
        /**
         * Called for each tracked successful response that parses, with any of its four parts
         * possibly null.
         */
        void onRouteWeatherInformationReceived(NTRouteWeatherInformation weatherInformation);
    }

    /**
     * Null until setOnlineWeatherListener; the success callback checks it before use.
     */
    private NTWeatherInformationListener mListener;

    public void setOnlineWeatherListener(@NonNull NTWeatherInformationListener listener) {
        mListener = listener;
    }

    /*
    ======================== response model ========================
    */

    public class WeatherRoot {
        /**
         * Null when the response has no results object, which makes parse return null.
         */
        WeatherRequestResult results;

        private WeatherRoot() {}
    }

    public class WeatherRequestResult {
        /**
         * Each part is null when the server did not return it; the builders called from parse
         * check these before use.
         */
        WeatherForecast weather_weekly;
        WeatherForecast weather_daily;
        WeatherAlert weather_alert;
        WeatherRainfall weather_rainfall;

        private WeatherRequestResult() {}
    }

    public class WeatherForecast {
        /**
         * Only unit.coord is read, and it is expected to be degree.
         */
        Unit unit;
        List<Weather> items;

        private WeatherForecast() {}

        public class Unit {
            String coord;

            private Unit() {}
        }

        public class Weather {
            /**
             * Latitude and longitude in degrees, converted to arc milliseconds by
             * getWeatherObject.
             */
            Coord coord;
            List<Forecast> forecasts;

            private Weather() {}

            public class Coord {
                double lat;
                double lon;

                private Coord() {}
            }

            public class Forecast {
                /**
                 * Compared with the required time to pick a forecast; entries without a date are
                 * skipped in that comparison.
                 */
                Date date;
                int code;
                String name;
                int precipitation_amount;
                int precipitation_percentage;
                int wind_speed;
                int temperature;

                int highest_temperature;
                int lowest_temperature;

                private Forecast() {}
            }
        }
    }

    public class WeatherAlert {
        List<Alert> items;

        private WeatherAlert() {}

        public class Alert {
            int address_code;
            String address_name;
            Date time;
            /**
             * Flattened in the order emergency_warning, warning, advisory by
             * getRouteAlertInformation; any of the three may be null.
             */
            List<Issue> emergency_warning;
            List<Issue> warning;
            List<Issue> advisory;

            private Alert() {}

            public class Issue {
                int code;
                String name;

                private Issue() {}
            }
        }
    }

    public class WeatherRainfall {
        List<Rainfall> items;

        private WeatherRainfall() {}

        public class Rainfall {
            Coord coord;
            List<Precipitation> precipitations;

            private Rainfall() {}

            public class Coord {
                double lat;
                double lon;

                private Coord() {}
            }

            public class Precipitation {
                Date time;
                /**
                 * Text such as lv3, turned into a level from 0 to 9 by toRainLevel.
                 */
                String intensity;

                private Precipitation() {}
            }
        }
    }

}
