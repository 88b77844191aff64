package app.navigation.session

import android.location.Location
import app.map3.PositioningLocation
import com.lanretix.naviwalkplus.domainmodel.Coordinate
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Source of the device's locations for the location listeners: turns a platform location into the
 * app's positioning location.
 */
class LocationSource {

    fun toPositioningLocation(location: Location): PositioningLocation =
        PositioningLocation(
            coordinate = Coordinate(location.latitude, location.longitude),
            accuracy = location.accuracy,
            timeStamp = LocalDateTime.ofInstant(Instant.ofEpochMilli(location.time), ZoneId.systemDefault()),
            isApproximate = false,
        )
}
