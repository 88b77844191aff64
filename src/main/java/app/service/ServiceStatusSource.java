package app.service;

import app.activity.ApiResult;
import app.coroutines.Continuation2;

import com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatus;

/**
 * Suspending fetch of the service status for a key, wrapped in ApiResult.
 */
public interface ServiceStatusSource {
    Object fetchServiceStatus(String key, Continuation2<? super ApiResult<ServiceStatus>> continuation);
}
