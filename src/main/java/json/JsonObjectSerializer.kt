package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonObject
import te.a_2
import we.E0_2

object JsonObjectSerializer : KSerializer<JsonObject> {

    /**
     * Delegates everything except serialName and isNullable to the descriptor of the same
     * a_2.b(E0_2.a, JsonElementSerializer) used for encoding, so only the name tells this
     * descriptor apart.
     */
    private object JsonObjectDescriptor : SerialDescriptor by
    a_2.b(
        E0_2.a,
        JsonElementSerializer
    ).descriptor {
        const val SERIAL_NAME = "kotlinx.serialization.json.JsonObject"

        override val serialName: String get() = SERIAL_NAME
        override val isNullable: Boolean get() = false
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        K2.c.c(encoder)
        a_2.b(E0_2.a, JsonElementSerializer)
            .serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): JsonObject {
        K2.c.d(decoder)
        // The decoded entries are wrapped in JsonObject so callers get a JsonObject rather than
        // the plain decoded result.
        return JsonObject(a_2.b(E0_2.a, JsonElementSerializer)
            .deserialize(decoder))
    }

    override val descriptor: SerialDescriptor get() = JsonObjectDescriptor
}
