/*
 * Turns a JSON string stored by Room into a Coordinate with kotlinx.serialization, passing null
 * through as null; malformed JSON throws instead of yielding null.
 */
package converters;

import androidx.room.TypeConverter;

import com.lanretix.naviwalkplus.domainmodel.Coordinate;

public final class CoordinateConverter {
    @TypeConverter
    public static Coordinate fromString(String str) {
        if (str == null) {
            return null;
        }
        return kotlinx.serialization.json.Json.Default.decodeFromString(Coordinate.Companion.serializer(), str);
    }
}
