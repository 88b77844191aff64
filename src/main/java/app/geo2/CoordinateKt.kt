/*
 * Helpers that convert between Coordinate and NTGeoLocation through NTLocationUtil's
 * changedLocationTokyo and changedLocationWGS. Two MutableStateFlow shortcuts follow: one sets the
 * value to null, and one applies a transform to the current value, stores the result and returns
 * it.
 */
package app.geo2

import com.lanretix.naviwalkplus.domainmodel.Coordinate
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTLocationUtil
import kotlinx.coroutines.flow.MutableStateFlow

fun Coordinate.toTokyoLocation(): NTGeoLocation =
    NTLocationUtil.changedLocationTokyo(NTGeoLocation(lat, lon))

fun com.sysazo.components.common.location.NTGeoLocation.toCoordinate(): Coordinate {
    val wgsCoordinates = NTLocationUtil.changedLocationWGS(this)

    return Coordinate(wgsCoordinates.latitude, wgsCoordinates.longitude)
}

inline fun <T> MutableStateFlow<T?>.clearValue() {
    value = null
}

inline fun <T> MutableStateFlow<T>.updateValue(transform: T.() -> T): T =
    transform(value).also { value = it }
