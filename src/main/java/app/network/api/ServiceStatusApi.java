/*
 * Retrofit interface whose single suspend-style call GETs json/initial/servicestatus, sending the
 * terms version as the termsversion query parameter, and returns the Response wrapping
 * ServiceStatus.
 */
package app.network.api;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;

import com.lanretix.naviwalkplus.domainmodel.appstartup.ServiceStatus;

public interface ServiceStatusApi {
    @GET("json/initial/servicestatus")
    Object fetchServiceStatus(@Query("termsversion") String termsVersion, kotlin.coroutines.Continuation<? super Response<ServiceStatus>> continuation);
}
