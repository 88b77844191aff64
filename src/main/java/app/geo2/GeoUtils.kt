/*
 * Map geometry and formatting helpers, plus two decimal parsers for unsigned numbers. GeoUtils
 * bounds a point list, builds a rectangle around a location, gives ground resolution per pixel for
 * a zoom level and tile size, builds a query URL and formats timestamps. metersToDegrees builds on
 * metersPerPixel, and formatTimestamp builds on zeroPad. The parsers return null instead of
 * throwing for empty, negative, non-digit or overflowing input.
 */
package app.geo2

import android.content.Context
import app.util.CommonUtils
import com.sysazo.components.common.location.NTGeoLocation
import com.sysazo.components.common.location.NTGeoRect
import geo.GeoBounds
import java.net.URL
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow

object GeoUtils {

    @JvmStatic
    fun boundingBox(points: ArrayList<NTGeoLocation>): GeoBounds? {
        // An empty list has no bounds, so the result is null; a single point gives zero spans at
        // that point.
        if (points.size == 0) {
            return null
        }
        val result: GeoBounds
        var minLat = 0.0
        var maxLat = 0.0
        var minLon = 0.0
        var maxLon = 0.0
        var status = true
        for (point in points) {
            if (status) {
                minLat = point.latitude
                maxLat = minLat
                minLon = point.longitude
                maxLon = minLon
                status = false
                continue
            }
            if (point.latitude < minLat)
                minLat = point.latitude
            if (point.latitude > maxLat)
                maxLat = point.latitude
            if (point.longitude < minLon)
                minLon = point.longitude
            if (point.longitude > maxLon)
                maxLon = point.longitude
        }
        // The arguments are each axis's midpoint and span: points (35, 139) and (36, 141) give
        // (35.5, 140.0, 1.0, 2.0).
        result = GeoBounds((maxLat + minLat) / 2.0, (maxLon + minLon) / 2.0, maxLat - minLat, maxLon - minLon)
        return result
    }

    @JvmStatic
    fun metersToDegrees(zoomLevel: Float, tileSize: Float, target: NTGeoLocation): Double {
        // The result is metersPerPixel for the same zoom, tile size and location, divided by a
        // fixed constant.
        return metersPerPixel(zoomLevel, tileSize, target) / 111319.48888888888
    }

    @JvmStatic
    fun buildUrl(baseUrl: String, vararg params: String): URL {
        try {
            val url: String
            try {
                val builder = StringBuilder()

                // Params are joined with commas, so "a" and "b" become "a,b"; with no params the
                // value is empty.
                for (p in params) {
                    if (builder.length > 0) {
                        builder.append(",")
                    }
                    builder.append(p)
                }

                url = CommonUtils.appendQueryParam(baseUrl, "os", builder.toString())
            } catch (e: Exception) {
                throw RuntimeException(e)
            }

            return URL(url)
        } catch (e: Exception) {
            // Any failure, including a malformed URL, leaves this method as a RuntimeException.
            throw RuntimeException(e)
        }

    }

    @JvmStatic
    fun rectAround(location: NTGeoLocation, meters: Float): NTGeoRect {
        // Both offsets grow linearly with meters. The rectangle is centered on the location, and
        // the corner with the smaller latitude and longitude is passed first.
        val latDiff = 8.983148616e-06 * meters.toDouble()
        val lonDiff = meters.toDouble() * 1.0966382364e-05
        return NTGeoRect(NTGeoLocation(location.latitude - latDiff, location.longitude - lonDiff), NTGeoLocation(location.latitude + latDiff, location.longitude + lonDiff))
    }

    @JvmStatic
    fun metersPerPixel(zoomLevel: Float, tileSize: Float, location: NTGeoLocation): Float {
        // The zoom splits into whole and fractional parts: 15.5 gives 2^15 * 1.5, so the divisor
        // grows linearly between whole levels and reaches 2^16 at the next one.
        val equatorialResolution = 4.0075016E7f / tileSize / (2.0.pow(zoomLevel.toInt().toDouble()) * (zoomLevel.toDouble() % 1.0 + 1.0))
        // Scaling by cos(latitude) shrinks the value toward the poles, and abs keeps it
        // non-negative.
        return abs(cos(Math.toRadians(location.latitude)) * equatorialResolution).toFloat()
    }

    @JvmStatic
    fun formatTimestamp(time: Long, useGmt: Boolean): String {
        val gcal = Calendar.getInstance()
        if (useGmt) {
            gcal.timeZone = TimeZone.getTimeZone("GMT")
        }
        gcal.time = Date(time)
        var s = ""
        s += zeroPad(gcal[Calendar.YEAR], 4)
        // Calendar months start at 0, hence the +1. The fields join as year, month, day, hour,
        // minute and second with no separators.
        s += zeroPad(gcal[Calendar.MONTH] + 1, 2)
        s += zeroPad(gcal[Calendar.DAY_OF_MONTH], 2)
        s += zeroPad(gcal[Calendar.HOUR_OF_DAY], 2)
        s += zeroPad(gcal[Calendar.MINUTE], 2)
        s += zeroPad(gcal[Calendar.SECOND], 2)

        return s
    }

    @JvmStatic
    fun getTileSizePx(context: Context): Int {
        // 256 scaled by density, so density 3.0 gives 768 px.
        return (256.0f * context.resources.displayMetrics.density).toInt()
    }

    @JvmStatic
    fun zeroPad(num: Int, zeroCount: Int): String {
        var s = Integer.toString(num)
        // A number already as wide as zeroCount comes back unchanged: zeroPad(123, 2) gives "123",
        // while zeroPad(7, 3) gives "007".
        if (zeroCount <= s.length) {
            return s
        }
        val builder = StringBuilder()
        for (i in 0 until zeroCount - s.length) {
            builder.append("0")
        }
        builder.append(s)
        s = builder.toString()
        return s
    }

    @JvmStatic
    fun isValidLocation(target: NTGeoLocation?): Boolean {
        // Both ranges are inclusive, so latitude 90 and longitude -180 are valid.
        return if (target == null) {
            false
        } else !(target.latitude < -90.0 || 90.0 < target.latitude || target.longitude < -180.0 || 180.0 < target.longitude)
    }
}

fun String.parseUnsignedInt(): UInt? {
    val radix = 10
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX)

    var start = 0
    val max = this.length

    if (max == 0) return null

    // skip the sign
    var firstChar = this[0]
    // Any char below '0', such as '-' or '+', is treated as a sign. Only a leading '+' with at
    // least one more char passes.
    if (firstChar < '0') {
        // only a '+' sign is accepted
        if (max == 1 || firstChar != '+') {
            return null
        }
        start += 1
    }

    var result = 0u

    // coarse overflow bound, replaced by UInt.MAX_VALUE / radix once it is exceeded
    var limit = 119304647u
    val uradix = radix.toUInt()
    while (start < max) {
        val digit = Character.digit(this[start].code, radix)
        if (digit < 0) {
            return null
        }
        // The first time result passes the coarse bound, limit tightens to UInt.MAX_VALUE / 10 =
        // 429496729. Passing that as well means the next multiply would overflow.
        if (result > limit) {
            if (limit != 119304647u) {
                return null
            }
            limit = UInt.MAX_VALUE / uradix
            if (result > limit) {
                return null
            }
        }
        val beforeAdding = result * uradix
        result = beforeAdding + digit.toUInt()
        // A wrapped sum is smaller than the value it was added to. For "4294967296" the last step
        // adds 6 to 4294967290, wraps to 0 and returns null, while "4294967295" still parses.
        if (result < beforeAdding) {
            return null
        }
        start += 1
    }
    return result
}

fun String.parseUnsignedLong(): ULong? {
    val radix = 10
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX)

    var start = 0
    val max = this.length

    if (max == 0) return null

    // skip the sign
    var firstChar = this[0]
    if (firstChar < '0') {
        // only a '+' sign is accepted
        if (max == 1 || firstChar != '+') {
            return null
        }
        start += 1
    }

    var result = 0uL

    // coarse overflow bound, replaced by ULong.MAX_VALUE / radix once it is exceeded
    var limit = 512409557603043100uL
    val uradix = radix.toULong()
    while (start < max) {
        val digit = Character.digit(this[start].code, radix)
        if (digit < 0) {
            return null
        }
        if (result > limit) {
            if (limit != 512409557603043100uL) {
                return null
            }
            // Here the tight limit is ULong.MAX_VALUE / 10 = 1844674407370955161.
            limit = ULong.MAX_VALUE / uradix
            if (result > limit) {
                return null
            }
        }
        val beforeAdding = result * uradix
        result = beforeAdding + digit.toUInt().toULong()
        // As in parseUnsignedInt, wrap-around on the last digit shows up as a smaller result.
        if (result < beforeAdding) {
            return null
        }
        start += 1
    }
    return result
}
