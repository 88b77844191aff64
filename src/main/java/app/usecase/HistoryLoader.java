package app.usecase;

import kotlin.coroutines.Continuation;

/**
 * Facts about the device that the start-up reports with the user's profile: whether notifications
 * are enabled, the OS version and the SIM operator's name (empty without one). The results are
 * untyped Object, so callers cast them themselves.
 */
public interface HistoryLoader {
    Object getNotificationsEnabled(Continuation<Object> continuation);

    Object getOSVersion(Continuation<Object> continuation);

    Object getSimOperatorNameOrEmpty(Continuation<Object> continuation);
}
