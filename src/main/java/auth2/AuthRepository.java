/*
 * Suspend-style sign-in and token refresh, each taking an ActivityProvider and completing with an
 * ApiResult of AuthToken, plus a plain, non-suspending getter for the auth state.
 */
package auth2;

import app.activity.ActivityProvider;
import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.auth.AuthToken;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface AuthRepository {
    Object signIn(ActivityProvider p0, boolean p1, Continuation<? super ApiResult<AuthToken>> p2);

    Object refreshToken(ActivityProvider p0, Continuation<? super ApiResult<AuthToken>> p1);

    ApiResult<Unit> getAuthState();
}
