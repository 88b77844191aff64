package app.diagram.repository;

import app.activity.ApiResult;
import app.notification.MinoToNotificationSetting;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ContentRepository {

    /**
     * The notification setting comes back wrapped in ApiResult so that failures reach the caller.
     */
    public abstract Object fetchSetting(Continuation<? super ApiResult<MinoToNotificationSetting>> continuation);

    /**
     * Takes no token argument: the server takes the device's current token from the request.
     */
    public abstract Object updateDeviceToken(Continuation<? super ApiResult<Unit>> continuation);

    public abstract Object updateSetting(MinoToNotificationSetting minoToNotificationSetting, Continuation<? super ApiResult<Unit>> continuation);
}
