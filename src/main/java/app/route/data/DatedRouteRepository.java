/*
 * Repository of TimeEvtaTecSetting entries tied to date-times. Suspend calls find, update, delete
 * and refresh them, each returning an ApiResult, and getRoutesById groups them by RouteIdentifier.
 * Flows stream the list for a given LocalDateTime and whether the feature is enabled.
 */
package app.route.data;

import app.activity.ApiResult;
import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import transfer.alarm.TimeEvtaTecSetting;

public interface DatedRouteRepository {
    Object deleteRoute(TimeEvtaTecSetting timeEvtaTecSetting, Continuation<? super ApiResult<Unit>> continuation);

    Object findRoute(String id, Continuation<? super ApiResult<TimeEvtaTecSetting>> continuation);

    Flow<List<TimeEvtaTecSetting>> getDataSource(LocalDateTime localDateTime);

    Object getRoutesById(Continuation<? super ApiResult<? extends Map<RouteIdentifier, ? extends List<TimeEvtaTecSetting>>>> continuation);

    Flow<Boolean> observeEnabled();

    Object refreshAll(Continuation<? super ApiResult<Unit>> continuation);

    /**
     * Unlike the other writes, saving takes a LocalDateTime rather than a setting.
     */
    Object saveRoute(LocalDateTime localDateTime, Continuation<? super ApiResult<Unit>> continuation);

    Object updateRoute(TimeEvtaTecSetting timeEvtaTecSetting, Continuation<? super ApiResult<Unit>> continuation);
}
