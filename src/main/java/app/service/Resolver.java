package app.service;

import app.activity.ApiResult;

import com.lanretix.naviwalkplus.domainmodel.appstartup.InitialSettings;

import kotlin.coroutines.Continuation;

/**
 * Suspending fetch of the app's initial settings, wrapped in ApiResult.
 */
public interface Resolver {
    Object fetchInitialSettings(Continuation<? super ApiResult<InitialSettings>> continuation);
}
