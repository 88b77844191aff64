package auth2;

import app.ui.callbacks.ChainedFlow;
import app.ui.callbacks.MappingFlow;
import app.ui.callbacks.PairedFlow;
import app.ui.callbacks.LimitedFlow;
import app.ui.callbacks.ThrottledFlow;

import app.handlers.MappedFlowCollector;

import kotlin.Unit;

import app.auth.pref.TransformFlow;

import model.PaymentType;
import model.CourseType;

/**
 * Getters expose shared flows and the device id; the members that take a String, PaymentType or
 * CourseType return Unit, so callers get no result value back.
 */
public interface ServiceLocator {
    ChainedFlow getAppSettings();
    TransformFlow getLocationProvider();
    PairedFlow getRouteRepository();
    ThrottledFlow getPoiRepository();
    Unit getSearchRepository();
    String getDeviceId();
    Unit loadUser(String p0);
    Unit deleteItem(String p0);
    Unit fetchDetail(String p0);
    Unit fetchPage(String p0);
    Unit submitRequest(PaymentType p0);
    MappingFlow getNetworkClient();
    Unit observeEvents(CourseType p0);
    LimitedFlow getStorage();
    Unit fetchSuggestions(String p0);
    MappedFlowCollector getNotifier();
}
