/*
 * Suspend contract for remote user data: routes, spots, settings, history, batches, account data
 * and a notification token. Each can be saved, loaded, synced, updated or removed. Every method
 * resumes its continuation with Unit except loadSettings and loadAllSettings, which resume with a
 * string-to-string map.
 */
package app.repository2;

import androidx.annotation.WorkerThread;

import app.activity.ApiResult;
import app.map3.PositioningLocation;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import com.lanretix.naviwalkplus.domainmodel.net.CourseType;
import com.lanretix.naviwalkplus.domainmodel.net.PaymentType;
import com.lanretix.naviwalkplus.domainmodel.net.UserGroup;
import app.navigation.NavTab;

import java.util.Map;

public interface RemoteRepository {
    Object saveRoute(CourseType journey, Continuation<? super Unit> continuation);

    Object saveSpot(UserGroup spot, Continuation<? super Unit> continuation);

    Object deleteRoute(String routeId, Continuation<? super Unit> continuation);

    Object saveSetting(PaymentType paymentType, Continuation<? super Unit> continuation);

    Object saveHistory(NavTab navTab, Continuation<? super Unit> continuation);

    /**
     * Takes no input besides the continuation.
     */
    Object fetchAndSaveNotificationToken(Continuation<? super Unit> continuation);

    /**
     * Takes four strings positionally, so callers must pass them in the order the implementation
     * expects.
     */
    Object saveAccount(String first, String second, String third, String fourth, Continuation<? super Unit> continuation);

    Object deleteAccount(String accountId, Continuation<? super Unit> continuation);

    /**
     * Takes a whole ApiResult wrapping a PositioningLocation rather than a bare location.
     */
    Object saveBatch(ApiResult<PositioningLocation> apiResult, Continuation<? super Unit> continuation);

    Object loadRoute(String routeId, Continuation<? super Unit> continuation);

    Object loadSpot(String spotId, Continuation<? super Unit> continuation);

    Object removeSpot(String spotId, Continuation<? super Unit> continuation);

    /**
     * WorkerThread tells Android lint that callers must not run this on the main thread;
     * loadAllSettings carries the same mark.
     */
    @WorkerThread
    Object loadSettings(Continuation<? super Map<String, String>> continuation);

    Object removeSetting(String key, Continuation<? super Unit> continuation);

    @WorkerThread
    Object loadAllSettings(Continuation<? super Map<String, String>> continuation);

    Object updateSetting(String key, Continuation<? super Unit> continuation);

    Object syncRoute(String routeId, Continuation<? super Unit> continuation);

    Object syncSpot(String spotId, Continuation<? super Unit> continuation);
}
