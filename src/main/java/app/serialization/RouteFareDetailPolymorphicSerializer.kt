/*
 * Selects the RouteFareDetail subclass from the "detailType" field. Only the exact string
 * "express" gives ExpressFare; any other value, or one for which jsonString() yields null, gives
 * NormalFare.
 */
package app.serialization

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteFareDetail
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import util.jsonString

object RouteFareDetailPolymorphicSerializer : JsonContentPolymorphicSerializer<RouteFareDetail>(RouteFareDetail::class) {
    override fun selectDeserializer(element: JsonElement): KSerializer<out RouteFareDetail> {
        // jsonObject throws if the element is not a JSON object.
        val detailType = element.jsonObject["detailType"].jsonString()

        return if (detailType == "express") {
            RouteFareDetail.ExpressFare.serializer()
        } else {
            RouteFareDetail.NormalFare.serializer()
        }
    }
}
