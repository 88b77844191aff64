/*
 * Retrofit interface with one suspend-style call that GETs json/initial/settings and returns the
 * HTTP Response wrapping InitialSettings.
 */
package app.network.api;

import retrofit2.Response;

import retrofit2.http.GET;

import com.lanretix.naviwalkplus.domainmodel.appstartup.InitialSettings;

public interface InitialSettingsApi {
    @GET("json/initial/settings")
    Object fetchInitialSettings(kotlin.coroutines.Continuation<? super Response<InitialSettings>> continuation);
}
