/*
 * Writes a RouteLineLabelType as the string toLabelName gives and reads it back through
 * RouteLineLabelType.fromTypeString, so the text mapping lives in those two functions.
 */
package app.serialization

import com.lanretix.naviwalkplus.domainmodel.route.routeresult.RouteLineLabelType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import routeline.label.toLabelName

object RouteLineLabelTypeSerializer : KSerializer<RouteLineLabelType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("RouteLineLabelType", PrimitiveKind.STRING)
    override fun deserialize(decoder: Decoder): RouteLineLabelType {
        return RouteLineLabelType.fromTypeString(decoder.decodeString())
    }

    override fun serialize(encoder: Encoder, value: RouteLineLabelType) {
        // A value survives a write and a read only if fromTypeString accepts what toLabelName
        // returns for it. Changing either side alone can change the labels that are decoded.
        encoder.encodeString(value.toLabelName())
    }
}
