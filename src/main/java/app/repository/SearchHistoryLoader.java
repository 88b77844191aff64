package app.repository;

import app.activity.ApiResult;
import app.zensanor.Cookie;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SearchHistoryLoader {
    /**
     * Suspending load: returns the ApiResult directly or the suspension marker, resuming the
     * continuation later.
     */
    Object loadSearchHistory(Continuation<? super ApiResult<? extends List<Cookie>>> continuation);
}
