/*
 * Stores a LocalDateTime as its ISO-8601 text and parses it back; a null column reads as null, and
 * malformed text makes parse throw.
 */
package converters

import androidx.room.TypeConverter
import java.time.LocalDateTime

object LocalDateTimeConverters {
    @TypeConverter
    @JvmStatic
    fun localDateTimeToString(datetime:LocalDateTime):String =
        datetime.toString()

    @TypeConverter
    @JvmStatic
    fun stringToLocalDateTime(s:String?):LocalDateTime? = s?.let { LocalDateTime.parse(s) }

}
