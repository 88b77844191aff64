package app.auth.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.activity.ApiResult;
import app.activity.LoginError;
import app.auth4.LolaLoginHelper;
import app.auth4.task.AuthManager;

import com.lanretix.android.ast.auIdLogin;
import com.lanretix.naviwalkplus.AppRunner;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * A sign-in started from the app's auth code goes through the LOLa SDK and comes back with the SDK's
 * not-logged-in answer (no stored session: its token refresh has no refresh token).
 */
@RunWith(AppRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LolaAuthServiceTest {
    private Object result;

    @Test
    public void signInWithoutSessionComesBackNotLoggedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LolaAuthService service = new LolaAuthService(app, new auIdLogin(), "client", "secret", "release");

        // A stored session is refreshed on a background task: the SDK has none.
        LoginError.LoginFailure refresh = failure(await(service.signIn(() -> null, true, continuation())));
        assertEquals(LoginError.LoginFailure.LoginFailureReason.LOLA_ERR_NEED_DELETE_DATA, refresh.getReason());
        assertFalse(LolaLoginHelper.isLoggedIn());
        assertNull(AuthManager.instance.getStatus().value);

        // Without a session the login screen must open, and there is no activity to open it on.
        LoginError.LoginFailure noScreen = failure(await(service.signIn(() -> null, false, continuation())));
        assertEquals(LoginError.LoginFailure.LoginFailureReason.NOT_LOGGED_IN, noScreen.getReason());
    }

    private static LoginError.LoginFailure failure(Object result) {
        assertTrue("error result: " + result, result instanceof ApiResult.ErrorResult);
        return (LoginError.LoginFailure) ((ApiResult.ErrorResult) result).getException();
    }

    @SuppressWarnings("unchecked")
    private <T> Continuation<T> continuation() {
        result = null;
        return (Continuation<T>) new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object value) {
                result = value;
            }
        };
    }

    /** Runs the main looper until the continuation is resumed (the SDK answers on a worker thread). */
    private Object await(Object direct) throws InterruptedException {
        if (direct != IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return direct;
        }
        for (int i = 0; i < 400 && result == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }
}
