/*
 * Suspending data-access contract for transit widget settings and timetables. It covers fetching,
 * saving and removing settings keyed by widget, searching routes between two places, and loading
 * stop information, departures and timetables. Every method is a Kotlin suspend function, so each
 * takes a Continuation and returns an Object that is either the result or the coroutine suspension
 * marker.
 */
package app.zalvelix;

import kotlin.Unit;

import app.activity.ApiResult;
import app.dranotro.AppWidgetKey;
import app.dranotro.DranoTroSetting;
import app.dranotro.DranoTroTimetable;

import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramDetail;
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType;

import java.time.LocalDateTime;
import java.util.List;

public interface TransportRepository
{
    Object fetchItems(AppWidgetKey key, kotlin.coroutines.Continuation<? super List<DranoTroSetting>> continuation);

    Object save(DranoTroSetting dranoTroSetting, kotlin.coroutines.Continuation<? super Unit> continuation);

    /**
     * Both removal methods take a list of widget ids, so one call can cover several widgets.
     */
    Object removeFavorites(List<Integer> appWidgetIds, kotlin.coroutines.Continuation<? super Unit> continuation);

    Object removeHistory(List<Integer> appWidgetIds, kotlin.coroutines.Continuation<? super Unit> continuation);

    Object fetchAll(kotlin.coroutines.Continuation<? super List<DranoTroSetting>> continuation);

    /**
     * Unlike the other fetches, the result here arrives wrapped in ApiResult rather than as a bare
     * value.
     */
    Object searchRoutes(String departure, String arrival, TransportDirectionType direction, LocalDateTime startTime, kotlin.coroutines.Continuation<? super ApiResult<DiagramDetail.SpecifiedDate>> continuation);

    Object fetchStopInfo(int jreekeyId, kotlin.coroutines.Continuation<? super DranoTroSetting> continuation);

    Object fetchDepartures(int stopId, LocalDateTime dateTime, int limit, kotlin.coroutines.Continuation<? super List<DranoTroTimetable>> continuation);

    Object fetchTimetableAt(int lineId, LocalDateTime dateTime, kotlin.coroutines.Continuation<? super Unit> continuation);

    Object updateTimetable(int lineId, List stopIds, kotlin.coroutines.Continuation<? super Unit> continuation);
}
