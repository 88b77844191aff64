/*
 * Chooses the RouteSectionFare subclass from the "type" field: normalFare, lightFare, bikeFare and
 * ticketFare select StandardCar, LightCar, Bike and Ticket.
 */
package app.serialization

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteSectionFare
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import util.jsonString

object RouteSectionFarePolymorphicSerializer : JsonContentPolymorphicSerializer<RouteSectionFare>(RouteSectionFare::class) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out RouteSectionFare> {
        val fareType = element.jsonObject["type"].jsonString()
        // Any other value, including a misspelled or absent one, falls through to IC, so a type
        // string not listed here is read as IC rather than failing.
        return when (fareType) {
            "normalFare" -> RouteSectionFare.StandardCar.serializer()
            "lightFare" -> RouteSectionFare.LightCar.serializer()
            "bikeFare" -> RouteSectionFare.Bike.serializer()
            "ticketFare" -> RouteSectionFare.Ticket.serializer()
            else -> RouteSectionFare.IC.serializer()
        }
    }
}
