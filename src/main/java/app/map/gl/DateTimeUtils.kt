/*
 * Groups static helpers for direct float buffers, local date-time conversion and formatting,
 * fatal-error rethrowing and route cache keys. The object also serves as a Gson object constructor
 * that yields a fresh LinkedTreeMap on every call.
 */
package app.map.gl

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.lanretix.naviwalkplus.domainmodel.request.RouteSearchRequest
import raltefen.TimeFormat
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale

object DateTimeUtils : ObjectConstructor<Any> {

    @JvmStatic
    fun toFloatBuffer(src: FloatArray): FloatBuffer {
        // Allocates four bytes per float in a direct buffer in native byte order, the form GL
        // calls read, and resets the position so readers start at the first value.
        val buffer = ByteBuffer.allocateDirect(src.size * 4)
        buffer.order(ByteOrder.nativeOrder())
        val floatBuffer = buffer.asFloatBuffer()
        floatBuffer.put(src)
        floatBuffer.position(0)
        return floatBuffer
    }

    // Times before 3:00 count as the previous day
    fun toServiceDate(dateTime: LocalDateTime): LocalDate {
        val date = dateTime.toLocalDate()
        // For example, 02:59 gives the previous day, while 03:00 keeps the same date.
        return if (dateTime.hour < 3) date.minusDays(1) else date
    }

    /**
     * Rethrows the three fatal error kinds and returns normally for any other throwable.
     */
    fun throwIfFatal(error: Throwable) {
        if (error is VirtualMachineError) {
            throw error
        }
        if (error is ThreadDeath) {
            throw error
        }
        if (error is LinkageError) {
            throw error
        }
    }

    fun formatJapanese(time: LocalDateTime, pattern: TimeFormat): String {
        return time.format(pattern.formatter(Locale.JAPANESE)) ?: ""
    }

    fun toDate(dateTime: LocalDateTime): Date {
        // Uses the device's default time zone, so the same local time can yield different instants
        // on devices set to other zones; toEpochMillis below does the same.
        return Date.from(dateTime.atZone(ZoneId.systemDefault()).toInstant())
    }

    fun toEpochMillis(dateTime: LocalDateTime): Long {
        return dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    fun parseYyyyMMddHHmm(time: String): LocalDateTime {
        // Throws DateTimeParseException when the text does not match the yyyyMMddHHmm pattern.
        return LocalDateTime.parse(
            time,
            TimeFormat.yyyyMMddHHmm.formatter(Locale.JAPANESE)
        )
    }

    fun buildRouteCacheKey(type: Int, request: RouteSearchRequest, updateTime: LocalDateTime): String {
        val via = request.baseRequest.via.joinToString { point -> point.id }
        val updateTimeStr = formatJapanese(updateTime, TimeFormat.yyyyMMddHHmmss)
        // For start A, goal B and vias V1 and V2, the key looks like A_B_V1,
        // V2_<routeType>_<type>_<update time>. joinToString's default separator puts a comma and a
        // space between via ids, and a route with no vias leaves two underscores together.
        return "${request.baseRequest.start.id}_${request.baseRequest.goal.id}_${via}_${request.routeType}_${type}_$updateTimeStr"
    }

    override fun construct(): Any {
        return LinkedTreeMap<String, Any>()
    }
}
