/*
 * Suspending loader whose result is an ApiResult holding a list of V8ZensanorNtCookie, following
 * the Kotlin suspend convention.
 */
package app.repository;

import app.activity.ApiResult;
import app.zensanor.V8ZensanorNtCookie;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SearchHistoryLoader {
    Object loadAllNtCookies(Continuation<? super ApiResult<? extends List<V8ZensanorNtCookie>>> continuation);
}
