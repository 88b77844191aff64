/*
 * Stores, pages, refreshes and deletes MyPoi entries in coroutine form, each call resuming a
 * Continuation with an ApiResult. Only fetchMyPois returns data, a list of MyPoi history entries.
 */
package domain.repository;

import app.activity.ApiResult;
import app.factory.PoiHistory;

import com.lanretix.naviwalkplus.domainmodel.poi.mypoi.MyPoi;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface MyPoiRepository {

    Object saveMyPoi(MyPoi poi, Continuation<? super ApiResult<Unit>> continuation);

    Object fetchMyPois(Continuation<? super ApiResult<? extends List<PoiHistory.MyPoiHistory>>> continuation);

    /**
     * The page number picks which page to load; the ApiResult carries Unit, not the page's items.
     */
    Object fetchMyPoisPage(int page, Continuation<? super ApiResult<Unit>> continuation);

    Object refreshMyPois(Continuation<? super ApiResult<Unit>> continuation);

    Object deleteMyPoi(MyPoi poi, Continuation<? super ApiResult<Unit>> continuation);
}
