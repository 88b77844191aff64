/*
 * Declares asynchronous access to saved stations: listing, deleting one, and registering through a
 * request object. Each outcome is wrapped in ApiResult and delivered through the continuation.
 * Listing and deleting both deal in MyStation values, so a listed station can be handed straight
 * back to delete.
 */
package app.diagram.repository;

import app.activity.ApiResult;
import app.transit.request.MyStationRegisterRequest;

import com.lanretix.naviwalkplus.domainmodel.diagram.mystation.MyStation;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface MyStationRepository {

    public abstract Object delete(MyStation myStation, Continuation<? super ApiResult<Unit>> continuation);

    public abstract Object fetchMyStationList(boolean flag, Continuation<? super ApiResult<? extends List<MyStation>>> continuation);

    /**
     * Sync takes a whole register request, not the single station that delete accepts.
     */
    public abstract Object register(MyStationRegisterRequest myStationRegisterRequest, Continuation<? super ApiResult<Unit>> continuation);
}
