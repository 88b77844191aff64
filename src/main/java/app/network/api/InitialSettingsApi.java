package app.network.api;

import Qe.C;

import Se.f;

import com.lanretix.naviwalkplus.domainmodel.appstartup.InitialSettings;

/**
 * Fetches the startup settings from the relative path json/initial/settings.
 */
public interface InitialSettingsApi {
    @f("json/initial/settings")
    Object fetchInitialSettings(Nd.d<? super C<InitialSettings>> continuation);
}
