/*
 * POI search, favorites and paging in coroutine form, each call resuming a Continuation with an
 * ApiResult. Only fetchFavoritePois returns data, as free-word history entries.
 */
package domain.repository;

import app.activity.ApiResult;
import app.factory.PoiHistory;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface PoiRepository {

    Object searchPoi(String query, Continuation<? super ApiResult<Unit>> continuation);

    Object fetchFavoritePois(Continuation<? super ApiResult<? extends List<PoiHistory.FreeWordHistory>>> continuation);

    Object fetchPoisPage(int page, Continuation<? super ApiResult<Unit>> continuation);

    Object refreshPois(Continuation<? super ApiResult<Unit>> continuation);

    /**
     * Removes an entry by its string id rather than by an object.
     */
    Object deletePoi(String poiId, Continuation<? super ApiResult<Unit>> continuation);
}
