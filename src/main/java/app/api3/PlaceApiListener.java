/*
 * Contract for place callbacks and storage: result, detail, update and failure notifications, a
 * suspending fetch with string parameters, and saves or removals by key.
 */
package app.api3;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import analytics.model.AnalyticsEvent;

import analytics.model.TrackerType;

import app.activity.ApiResult;

import java.time.LocalDateTime;
import java.util.Map;

public interface PlaceApiListener {
    void onPlaceResult(AnalyticsEvent models);

    void onPlaceDetail(AnalyticsEvent.Screen inputModel);

    void onPlaceUpdate(TrackerType newModels, AnalyticsEvent value);

    void onPlaceFailure(Throwable e);

    /**
     * Suspend function in Java form: returns an ApiResult<Unit> or the coroutine suspension
     * marker.
     */
    Object fetchPlaces(Map<String, String> params, Continuation<? super ApiResult<Unit>> continuation);

    void saveSetting(String key, String value);

    void saveTimestamp(String key, LocalDateTime value);

    void removePlace(String key);
}
