/*
 * Stores a Poi as a subtype tag, the separator "---" and that subtype's JSON, and reads it back by
 * choosing the serializer from the tag. A Station is written as "station---" followed by its JSON,
 * and it decodes as a Station again.
 */
package converters

import androidx.room.TypeConverter
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

class PoiConverters {
    companion object {
        @TypeConverter
        @JvmStatic
        fun stringToPoi(s: String?): Poi? {
            if (s == null) return null
            // limit = 2 splits only at the first separator, so any "---" inside the JSON stays in
            // the second part.
            val splitted = s.split("---", limit = 2)
            // Text with no separator reads as null rather than throwing.
            if (splitted.size != 2) return null
            val clsName = splitted[0]
            val serialized = splitted[1]
            // Any unrecognized tag, including "other", falls back to the Other serializer.
            val serializer: DeserializationStrategy<Poi> = when (clsName) {
                "spot" -> Poi.Spot.serializer()
                "station" -> Poi.Station.serializer()
                "airport" -> Poi.Airport.serializer()
                "ferryport" -> Poi.FerryPort.serializer()
                "busstop" -> Poi.BusStop.serializer()
                "unkownnode" -> Poi.UnknownNode.serializer()
                else -> Poi.Other.serializer()
            }
            // Uses the default Json configuration; malformed JSON, or JSON that does not fit the
            // chosen serializer, throws a SerializationException.
            return Json.decodeFromString(serializer, serialized)
        }

        @TypeConverter
        @JvmStatic
        fun poiToString(poi: Poi): String {
            val builder = StringBuilder()
            // These tags must match the ones stringToPoi reads exactly, including "unkownnode", or
            // stored rows decode as Other.
            // Each subtype is written with its own serializer, the one stringToPoi reads it back
            // with.
            val (clsName, serialized) = when (poi) {
                is Poi.Spot -> "spot" to Json.encodeToString(Poi.Spot.serializer(), poi)
                is Poi.Station -> "station" to Json.encodeToString(Poi.Station.serializer(), poi)
                is Poi.Airport -> "airport" to Json.encodeToString(Poi.Airport.serializer(), poi)
                is Poi.FerryPort -> "ferryport" to Json.encodeToString(Poi.FerryPort.serializer(), poi)
                is Poi.Other -> "other" to Json.encodeToString(Poi.Other.serializer(), poi)
                is Poi.UnknownNode -> "unkownnode" to Json.encodeToString(Poi.UnknownNode.serializer(), poi)
                is Poi.BusStop -> "busstop" to Json.encodeToString(Poi.BusStop.serializer(), poi)
            }
            builder.append(clsName)
                .append("---")
                .append(serialized)
            return builder.toString()
        }
    }
}
