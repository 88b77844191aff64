package app.billing5;

import app.activity.ActivityProvider;

import Jd.D_2;

import Nd.d;

import ke.S_2;

public interface StateRepository {

    S_2 getFlow();

    Object saveUpdate(final StateUpdate update);

    S_2 getSettingsFlow();

    D_2 getCurrentState();

    Object fetchState(final d<? super D_2> continuation);

    /**
     * loadType is a plain String, and this interface sets no allowed values for it.
     */
    Object loadState(final ActivityProvider activityProvider,
                     final String loadType,
                     final d<? super D_2> continuation);
}
