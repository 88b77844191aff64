package auth2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import com.lanretix.naviwalkplus.domainmodel.auth.AuthToken;

/**
 * The suspending calls answer through their continuation; isLoggedIn gives a boxed Boolean.
 */
public interface AuthSession {
    Object saveToken(AuthToken p0, Continuation<? super Unit> c);
    Object clearToken(Continuation<? super Unit> c);
    AuthToken getToken();
    Object isLoggedIn(Continuation<? super Boolean> c);
}
