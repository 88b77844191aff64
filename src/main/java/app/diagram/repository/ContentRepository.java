package app.diagram.repository;

import app.activity.ApiResult;
import app.notification.MinoToNotificationSetting;

import kotlin.coroutines.Continuation;

public interface ContentRepository {

    /**
     * The notification setting comes back wrapped in ApiResult so that failures reach the caller.
     */
    public abstract Object fetchItems(Continuation<? super ApiResult<MinoToNotificationSetting>> continuation);

    /**
     * Takes no setting argument, so what gets saved is decided inside the implementation.
     */
    public abstract Object saveItems(SaveItemsContinuation continuation);

    public abstract Object updateItem(MinoToNotificationSetting minoToNotificationSetting, UpdateItemContinuation continuation);
}
