/*
 * Maps congestion and widget-key values to and from their stored forms; only
 * stringToCongestionLevel is marked as a Room type converter.
 */
package converters

import androidx.room.TypeConverter
import app.dranotro.AppWidgetKey
import com.lanretix.naviwalkplus.domainmodel.transport.CongestionType

object CongestionTypeConverters {
    @TypeConverter
    @JvmStatic
    fun stringToCongestionLevel(value:String): AppWidgetKey = AppWidgetKey.values().first {
        congestionLevelToString(it) == value
    }

    @JvmStatic
    fun congestionTypeToInteger(type: CongestionType):Int? = when(type) {
        CongestionType.NONE -> null
        CongestionType.LV1 -> 1
        CongestionType.LV2 -> 2
        CongestionType.LV3 -> 3
        CongestionType.LV4 -> 4
    }//congestionTypeToInteger

    @JvmStatic
    fun congestionLevelToString(level: AppWidgetKey):String = when(level) {
        AppWidgetKey.WHITE_1 -> "white_1"
        AppWidgetKey.WHITE_2 -> "white_2"
        AppWidgetKey.BLACK_1 -> "black_1"
        AppWidgetKey.BLACK_2 -> "black_2"
    }//congestionLevelToString

}
