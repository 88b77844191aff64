package auth2;

import kotlin.Unit;

import com.lanretix.naviwalkplus.domainmodel.auth.AuthToken;

/**
 * isLoggedIn returns a boxed Boolean; unboxing a null result would throw.
 */
public interface AuthSession {
    Unit saveToken(AuthToken p0);
    Unit clearToken();
    AuthToken getToken();
    Boolean isLoggedIn();
}
