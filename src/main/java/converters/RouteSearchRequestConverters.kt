/*
 * Stores a RouteSearchRequest as JSON with the default Json instance; a null column decodes to
 * null, while writing requires a non-null request.
 */
package converters

import androidx.room.TypeConverter
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

object RouteSearchRequestConverters {
    @TypeConverter
    @JvmStatic
    fun stringToRouteSearchRequest(s:String?):RouteSearchRequest? {
        return s?.let { Json.decodeFromString(RouteSearchRequest.serializer(), it) }
    }

    @TypeConverter
    @JvmStatic
    fun routeSearchRequestToString(routeSearchRequest: RouteSearchRequest):String {
        return Json.encodeToString(routeSearchRequest)
    }
}
