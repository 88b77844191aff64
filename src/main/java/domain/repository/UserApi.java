/*
 * Synchronous user operations: profile update, feedback, settings, login and logout, and loading
 * or deleting routes, history, POIs, favorites, alerts and notices by string id. Almost every
 * method returns Unit; isLoggedIn returns a primitive boolean and two cache readers return string
 * maps.
 */
package domain.repository;

import app.activity.ApiResult;

import androidx.annotation.WorkerThread;

import app.map3.PositioningLocation;

import java.util.HashMap;

import app.navigation.NavTab;

import com.lanretix.naviwalkplus.domainmodel.net.CourseType;
import com.lanretix.naviwalkplus.domainmodel.net.PaymentType;
import com.lanretix.naviwalkplus.domainmodel.net.UserGroup;

import kotlin.Unit;

public interface UserApi {

    Unit updateProfile(String name, String email, String phone, String address);
    Unit sendFeedback(NavTab data2);
    Unit saveSettings(ApiResult<PositioningLocation> settingsJson);

    Unit deleteFavorite(String routeId);

    @WorkerThread
    HashMap<String, String> getCachedSettings();

    Unit saveRoute(UserGroup localData);

    Unit deleteRoute(String routeId);

    Unit loadRoute(String routeId);

    Unit loadRouteHistory(String historyId);

    Unit deleteHistory(String historyId);

    Unit loadPoi(String poiId);

    Unit deletePoiEntry(String itemId);

    Unit loadAlerts(String deviceId);

    Unit submitReport(PaymentType paymentRequest);
    Unit submitRating(CourseType paymentRequest);

    Unit loadNotice(String providerId);
    Unit loadFavorite(String routeId);

    Unit loadCategory(String query);

    Unit login(String username, String password);
    Unit logout(String tag);

    /**
     * Primitive boolean, so unlike the boxed flags elsewhere it never yields null.
     */
    boolean isLoggedIn();

    @WorkerThread
    HashMap<String, String> getAllCachedItems();

    Unit removeAccount(String accountId);
}
