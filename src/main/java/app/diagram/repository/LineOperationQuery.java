/*
 * Declares an asynchronous lookup of line operations by a name string, returning an
 * ApiResult-wrapped list through the continuation.
 */
package app.diagram.repository;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.diagram.LineOperation;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface LineOperationQuery {

    public abstract Object fetchLineOperationsByName(String str, Continuation<? super ApiResult<? extends List<LineOperation>>> continuation);
}
