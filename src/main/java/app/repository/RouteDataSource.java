/*
 * Two suspending calls: one yields a LoggedInState, and the other only completes, with Unit.
 */
package app.repository;

import app.zensanor.LoggedInState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RouteDataSource {
    Object getSearchResult(Continuation<? super LoggedInState> continuation);

    Object getRoutes(Continuation<? super Unit> continuation);
}
