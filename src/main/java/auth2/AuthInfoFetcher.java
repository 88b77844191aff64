/*
 * Kotlin suspend-style fetch whose continuation receives an ApiResult wrapping AuthInfo.
 */
package auth2;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.auth.AuthInfo;

import kotlin.coroutines.Continuation;

public interface AuthInfoFetcher {
    Object fetchAuthInfo(Continuation<? super ApiResult<AuthInfo>> p0);
}
