/*
 * Declares a suspending fetch step over an interceptor chain, plus a nested accessor that returns
 * an ImageRequest.
 */
package coil.interceptor;

import coil.intercept.Interceptor;
import coil.request.ImageRequest;

import kotlin.coroutines.Continuation;

public interface Engine
{
    Object fetch(Interceptor.Chain x, Continuation y);

    public interface FetchResultProvider {
        ImageRequest getResult();
    }
}
