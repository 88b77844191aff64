/*
 * Coroutine-form access to a POI list: a count, a history list, paging, refresh, and adding or
 * removing a Poi. Each call takes a Continuation last and, apart from the count, resumes with an
 * ApiResult.
 */
package domain.repository;

import app.activity.ApiResult;
import app.factory.PoiHistory;

import com.lanretix.naviwalkplus.domainmodel.poi.Poi;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PoiListRepository {

    /**
     * Resumes with a plain Integer, not wrapped in ApiResult, unlike the other methods here.
     */
    Object getPoiCount(Continuation<? super Integer> continuation);

    Object fetchPoiList(Continuation<? super ApiResult<? extends List<PoiHistory.SinglePoiHistory>>> continuation);

    Object fetchPoiListPage(int page, Continuation<? super ApiResult<Unit>> continuation);

    Object refreshPoiList(Continuation<? super ApiResult<Unit>> continuation);

    Object addPoi(Poi poi, Continuation<? super ApiResult<Unit>> continuation);

    Object removePoi(Poi poi, Continuation<? super ApiResult<Unit>> continuation);
}
