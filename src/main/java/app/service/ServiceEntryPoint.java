package app.service;

import lifecycle.CallbackRunner;

/**
 * Entry point of an activity's retained component: the lifecycle whose callbacks run when the
 * retained scope is cleared.
 */
public interface ServiceEntryPoint {
    CallbackRunner getPresenter();
}
