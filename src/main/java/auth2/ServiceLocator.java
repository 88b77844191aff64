/*
 * Mixes getters that return Flows of String values, suspend-style calls that take a continuation
 * and complete with Unit, and one plain getter for the device id.
 */
package auth2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import com.lanretix.naviwalkplus.domainmodel.net.PaymentType;
import com.lanretix.naviwalkplus.domainmodel.net.CourseType;

public interface ServiceLocator {
    Flow<String> getAppSettings();
    Flow<String> getLocationProvider();
    Flow<String> getRouteRepository();
    Flow<String> getPoiRepository();
    /**
     * This completes with Unit through its continuation rather than yielding a repository object.
     */
    Object getSearchRepository(Continuation<? super Unit> c);
    String getDeviceId();
    Object loadUser(String p0, Continuation<? super Unit> c);
    Object deleteItem(String p0, Continuation<? super Unit> c);
    Object fetchDetail(String p0, Continuation<? super Unit> c);
    Object fetchPage(String p0, Continuation<? super Unit> c);
    /**
     * Takes a PaymentType and observeEvents takes a CourseType, while the other suspend calls take
     * a String.
     */
    Object submitRequest(PaymentType p0, Continuation<? super Unit> c);
    Flow<String> getNetworkClient();
    Object observeEvents(CourseType p0, Continuation<? super Unit> c);
    Flow<String> getStorage();
    Object fetchSuggestions(String p0, Continuation<? super Unit> c);
    Flow<String> getNotifier();
}
