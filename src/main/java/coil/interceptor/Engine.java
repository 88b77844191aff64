package coil.interceptor;

import kotlin.coroutines.Continuation;

public interface Engine
{
    /**
     * Takes a Continuation and returns Object, the calling shape of a Kotlin suspending function.
     */
    Object fetch(FetchInput x, Continuation y);

    public interface FetchResultProvider {
        v.h getResult();
    }
}
