/*
 * Declares an asynchronous fetch of the line operations for one coordinate, with the list wrapped
 * in ApiResult and delivered through the continuation.
 */
package app.diagram.repository;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.Coordinate;
import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface LineOperationRepository {

    public abstract Object fetchLineOperations(Coordinate coordinate, Continuation<? super ApiResult<? extends List<LineOperation>>> continuation);
}
