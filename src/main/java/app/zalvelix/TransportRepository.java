package app.zalvelix;

import Jd.D_2;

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
    Object fetchItems(AppWidgetKey key, Nd.d<? super List<DranoTroSetting>> continuation);

    Object save(DranoTroSetting dranoTroSetting, Nd.d<? super D_2> continuation);

    /**
     * Removes the entries for every widget id in the list.
     */
    Object removeFavorites(List<Integer> appWidgetIds, Nd.d<? super D_2> continuation);

    Object removeHistory(List<Integer> appWidgetIds, Nd.d<? super D_2> continuation);

    Object fetchAll(_b______________________________ continuation);

    Object searchRoutes(String departure, String arrival, TransportDirectionType direction, LocalDateTime startTime, Nd.d continuation);

    Object fetchStopInfo(int jreekeyId, Pd.c continuation);

    /**
     * The limit caps how many departures are returned.
     */
    Object fetchDepartures(int stopId, LocalDateTime dateTime, int limit, _e______________ continuation);

    Object fetchTimetableAt(int lineId, LocalDateTime dateTime, _f____ continuation);

    Object updateTimetable(int lineId, List stopIds, _b___________________________ continuation);
}
