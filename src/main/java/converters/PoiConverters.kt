package converters

import androidx.room.TypeConverter
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class PoiConverters {
    companion object {
        @TypeConverter
        @JvmStatic
        fun stringToPoi(s: String?): Poi? {
            if (s == null) return null
            // Stored form is "<tag>---<json>"; limit 2 keeps any "---" inside the JSON intact.
            val splitted = s.split("---", limit = 2)
            // Text with no separator yields null rather than an exception.
            if (splitted.size != 2) return null
            val clsName = splitted[0]
            val serialized = splitted[1]
            // Any unrecognised tag, including "other", falls back to the Other serializer.
            val serializer: DeserializationStrategy<Poi> = when (clsName) {
                "spot" -> Poi.Spot.serializer()
                "station" -> Poi.Station.serializer()
                "airport" -> Poi.Airport.serializer()
                "ferryport" -> Poi.FerryPort.serializer()
                "busstop" -> Poi.BusStop.serializer()
                "unkownnode" -> Poi.UnknownNode.serializer()
                else -> Poi.Other.serializer()
            }
            return Json.decodeFromString(serializer, serialized)
        }

        @TypeConverter
        @JvmStatic
        fun poiToString(poi: Poi): String {
            val builder = StringBuilder()
            // These tags must match the ones stringToPoi reads exactly, including "unkownnode", or
            // stored rows decode as Other.
            val clsName = when (poi) {
                is Poi.Spot -> "spot"
                is Poi.Station -> "station"
                is Poi.Airport -> "airport"
                is Poi.FerryPort -> "ferryport"
                is Poi.Other -> "other"
                is Poi.UnknownNode -> "unkownnode"
                is Poi.BusStop -> "busstop"
            }
            builder.append(clsName)
                .append("---")
                .append(Json.encodeToString(poi))
            return builder.toString()
        }
    }
}
