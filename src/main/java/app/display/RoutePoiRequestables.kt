/*
 * Gives a route point's display label: a search point shows its own name, the current location
 * shows a fixed string resource.
 */
package app.display

import app.style.TextValue
import com.lanretix.naviwalkplus.domainmodel.request.CurrentLocationRequestPoi
import com.lanretix.naviwalkplus.domainmodel.request.RoutePoiRequestable
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequestPoi
import com.lanretix.naviwalkplus.R

fun RoutePoiRequestable.getRoutePoiLabel(): TextValue? {
    // Any other RoutePoiRequestable subtype reaches else and yields null, so callers must handle a
    // missing label.
    return when (this) {
        is RouteSearchRequestPoi -> TextValue.raw(name)
        is CurrentLocationRequestPoi -> TextValue.fromResource(R.string.guidepoi_myposi_message)
        else -> null
    }
}
