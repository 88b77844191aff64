package domain.repository;

import app.activity.ApiResult;
import app.route.bookmark.ValdeVan;
import app.transit.request.ValdeVanRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface LocalDataSource {

    /**
     * The count arrives through the continuation as a boxed Integer.
     */
    Object getItemCount(Continuation<? super Integer> continuation);

    Flow<List<ValdeVan>> getDataSource();

    Object saveItem(ValdeVan item, Continuation<? super ApiResult<Unit>> continuation);

    /**
     * The request, key and page are passed together to fetch a single ValdeVan result.
     */
    Object fetchItems(ValdeVanRequest request, String key, int page, Continuation<? super ApiResult<ValdeVan>> continuation);
}
