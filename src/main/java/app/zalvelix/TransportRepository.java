package app.zalvelix;

import kotlin.Unit;

import app.dranotro.AppWidgetKey;
import app.dranotro.DranoTroSetting;

import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType;

import java.time.LocalDateTime;
import java.util.List;

/**
 * Coroutine-style repository: each call returns its result through the final continuation argument
 * rather than directly.
 */
public interface TransportRepository
{
    Object fetchItems(AppWidgetKey key, kotlin.coroutines.Continuation<? super List<DranoTroSetting>> continuation);

    Object save(DranoTroSetting dranoTroSetting, kotlin.coroutines.Continuation<? super Unit> continuation);

    /**
     * Removes the entries for every widget id in the list.
     */
    Object removeFavorites(List<Integer> appWidgetIds, kotlin.coroutines.Continuation<? super Unit> continuation);

    Object removeHistory(List<Integer> appWidgetIds, kotlin.coroutines.Continuation<? super Unit> continuation);

    Object fetchAll(_b______________________________ continuation);

    Object searchRoutes(String departure, String arrival, TransportDirectionType direction, LocalDateTime startTime, kotlin.coroutines.Continuation continuation);

    Object fetchStopInfo(int jreekeyId, kotlin.coroutines.jvm.internal.ContinuationImpl continuation);

    /**
     * The limit caps how many departures are returned.
     */
    Object fetchDepartures(int stopId, LocalDateTime dateTime, int limit, _e______________ continuation);

    Object fetchTimetableAt(int lineId, LocalDateTime dateTime, _f____ continuation);

    Object updateTimetable(int lineId, List stopIds, _b___________________________ continuation);
}
