/*
 * Suspending lookup of a ServiceStatus for a key string, with the result wrapped in ApiResult.
 */
package app.service;

import app.activity.ApiResult;
import kotlin.coroutines.Continuation;

import com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatus;

public interface ServiceStatusSource {
    Object fetchServiceStatus(String key, Continuation<? super ApiResult<ServiceStatus>> continuation);
}
