/*
 * Turns a stored string back into the TransportDirectionType whose toValueString matches it; a
 * string that matches none makes first throw.
 */
package converters

import androidx.room.TypeConverter
import app.route2.toValueString
import com.lanretix.naviwalkplus.domainmodel.transport.TransportDirectionType

object TransportDirectionTypeConverters {
    @TypeConverter
    @JvmStatic
    fun stringToTransportDirectionType(value:String): TransportDirectionType = TransportDirectionType.values().first {
        it.toValueString() == value
    }
}
