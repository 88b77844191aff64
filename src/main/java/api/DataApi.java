package api;

import Qe.C;

import Se.o_2;
import Se.y_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspending request to the given url. The result carries Unit, so no body value comes back.
 */
public interface DataApi {
   @o_2
   Object requestData(@y_2 String url, Continuation<? super C<Unit>> continuation);
}
