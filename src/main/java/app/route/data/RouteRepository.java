/*
 * Repository of LocationEvtaTecSetting entries with suspend find, save, delete and refresh calls
 * that return ApiResult. Unlike the dated repository, its data-source flow takes no argument and
 * it has no update call.
 */
package app.route.data;

import app.activity.ApiResult;
import com.lanretix.naviwalkplus.domainmodel.request.RouteIdentifier;
import java.util.List;
import java.util.Map;
import kotlinx.coroutines.flow.Flow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import transfer.alarm.LocationEvtaTecSetting;

public interface RouteRepository {
    Flow<Boolean> observeEnabled();

    Object refreshAll(Continuation<? super ApiResult<Unit>> continuation);

    /**
     * Results are grouped by RouteIdentifier, with each key mapped to a list of settings.
     */
    Object getRoutesById(Continuation<? super ApiResult<? extends Map<RouteIdentifier, ? extends List<LocationEvtaTecSetting>>>> continuation);

    Flow<List<LocationEvtaTecSetting>> getDataSource();

    Object findRoute(String id, Continuation<? super ApiResult<LocationEvtaTecSetting>> continuation);

    Object saveRoute(LocationEvtaTecSetting locationEvtaTecSetting, Continuation<? super ApiResult<Unit>> continuation);

    Object deleteRoute(LocationEvtaTecSetting locationEvtaTecSetting, Continuation<? super ApiResult<Unit>> continuation);
}
