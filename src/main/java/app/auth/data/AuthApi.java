/*
 * Retrofit interface for the auth endpoint.
 */
package app.auth.data;

import retrofit2.Response;

import com.lanretix.naviwalkplus.infra.response.auth.AuthResponse;
import kotlin.coroutines.Continuation;

public interface AuthApi {
    AuthApiHolder Companion = AuthApiHolder.Instance;

    /**
     * 認証処理にアクセスする
     */
    @retrofit2.http.GET("auth")
    Object fetchAuth(Continuation<? super Response<AuthResponse>> $completion);

    public final class AuthApiHolder {
        public static final AuthApiHolder Instance = new AuthApiHolder();
    }
}
