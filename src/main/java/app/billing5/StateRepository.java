package app.billing5;

import app.activity.ActivityProvider;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.SharedFlow;

public interface StateRepository {

    SharedFlow getFlow();

    Object saveUpdate(final StateUpdate update);

    SharedFlow getSettingsFlow();

    Unit getCurrentState();

    Object fetchState(final Continuation<? super Unit> continuation);

    /**
     * loadType is a plain String, and this interface sets no allowed values for it.
     */
    Object loadState(final ActivityProvider activityProvider,
                     final String loadType,
                     final Continuation<? super Unit> continuation);
}
