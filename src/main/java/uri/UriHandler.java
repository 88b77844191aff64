package uri;

import android.net.Uri;

import app.activity.ApiResult;

import kotlin.coroutines.Continuation;

/**
 * URIを処理するインターフェース
 */
public interface UriHandler {

    /**
     * Resolves a URI with the given continuation; the result is an ApiResult.
     */
    Object resolve(Uri uri, Continuation<? super ApiResult<?>> continuation);
}
