/*
 * Holds the display data for one point and derives an identity key and two time flags in init from
 * the base time, the current time and the optional alarm duration; these never update, so a later
 * time needs a new instance, such as one from copy().
 */
package evtatec.ui

import app.transit.request.SydeLiaRequest
import app.ui.routemodel.LineIconUiModel
import com.lanretix.naviwalkplus.domainmodel.unit.Distance
import transfer.alarm.DepartureKind
import transfer.alarm.LocationEvtaTecStation
import java.time.Duration
import java.time.LocalDateTime

data class EvtaTecSettingPoiUiModel(
    val poiName: String,
    val lineIconUiModel: LineIconUiModel,
    val transportName: String?,
    val basis: DepartureKind,
    val baseTime: LocalDateTime,
    val currentTime: LocalDateTime,
    val settingDuration: kotlin.time.Duration?,
    val locationAlarmChecked: Boolean,
    val sydeLiaRequest: SydeLiaRequest?,
    val getOffStation: LocationEvtaTecStation?,
    val oneBeforeGetOffStation: LocationEvtaTecStation?,
    val geofenceRadius: Distance,
) {
    /**
     * Leaves the location alarm off and both stations null.
     */
    constructor(
        poiName: String,
        lineIconUiModel: LineIconUiModel,
        transportName: String?,
        basis: DepartureKind,
        baseTime: LocalDateTime,
        currentTime: LocalDateTime,
        settingDuration: kotlin.time.Duration?,
        sydeLiaRequest: SydeLiaRequest?,
        geofenceRadius: Distance
    ) : this(
        poiName,
        lineIconUiModel,
        transportName,
        basis,
        baseTime,
        currentTime,
        settingDuration,
        false,
        sydeLiaRequest,
        null,
        null,
        geofenceRadius
    )

    val identityKey: String
    val currentAfterBaseTime: Boolean
    val currentAfterOneBeforeTime: Boolean
    val isArrival: Boolean

    init {
        // baseTime moved back by the configured alarm duration, if any
        val oneBeforeTime: LocalDateTime? = settingDuration?.let {
            // Example: a 10-minute duration and a 09:30 base time give 09:20.
            baseTime.minus(it.toComponents { seconds, nanoseconds -> Duration.ofSeconds(seconds, nanoseconds.toLong()) })
        }
        // Parts are joined with no separator, and only name, basis and base time take part.
        identityKey = "$poiName$basis$baseTime"
        currentAfterBaseTime = currentTime.isAfter(baseTime)
        // The comparison is strictly after, so equal times give false, as does a null duration.
        currentAfterOneBeforeTime = oneBeforeTime?.let { currentTime.isAfter(it) } ?: false
        isArrival = basis == DepartureKind.ARRIVAL
    }
}
