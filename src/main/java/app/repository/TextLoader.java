/*
 * Suspending loader whose result is an ApiResult carrying a String.
 */
package app.repository;

import app.activity.ApiResult;

import kotlin.coroutines.Continuation;

public interface TextLoader {
    Object loadText(Continuation<? super ApiResult<String>> continuation);
}
