/*
 * Synchronous key-value settings: setters and clear or reset calls return Unit, getters return
 * boxed values, a session token, a saved UserGroup route and a language.
 */
package domain.repository;

import com.lanretix.naviwalkplus.domainmodel.net.UserGroup;

import java.time.LocalDateTime;

import kotlin.Unit;

public interface PreferenceStore {

    Unit setName(String name);
    Unit setPage(int page);
    Unit setNotify(boolean notify);
    Unit setDeparture(LocalDateTime departure);
    Unit saveRoute(UserGroup route);
    Unit clearPreferences();
    Unit clearSession();
    Unit resetPreferences();

    Boolean isEnabled();
    Boolean isAllowed();
    Boolean isSubscribed();
    /**
     * Boxed Integer, unlike the primitive int taken by setPage.
     */
    Integer getPageCount();

    String getSessionToken();

    UserGroup getRoute();
    String getLanguage();
    Boolean isAdmin();

}
