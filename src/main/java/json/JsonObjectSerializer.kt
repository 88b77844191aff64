/*
 * Encodes and decodes JsonObject values as a map from String keys to JsonElement values. Decoding
 * wraps the map it reads back into a JsonObject. Both directions call the JSON-specific encoder or
 * decoder helper before touching the data. The descriptor borrows the map layout but reports the
 * JsonObject serial name and is never nullable.
 */
package json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import app.util.json.JsonHelper.Companion.requireJsonDecoder
import app.util.json.JsonHelper.Companion.requireJsonEncoder
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

object JsonObjectSerializer : KSerializer<JsonObject> {

    /**
     * Delegates everything except serialName and isNullable to the descriptor of the same
     * MapSerializer(String.serializer(), JsonElement.serializer()) used for encoding, so only the name tells this
     * descriptor apart.
     */
    private object JsonObjectDescriptor : SerialDescriptor by
    MapSerializer(
        String.serializer(),
        JsonElement.serializer()
    ).descriptor {
        const val SERIAL_NAME = "kotlinx.serialization.json.JsonObject"

        override val serialName: String get() = SERIAL_NAME
        override val isNullable: Boolean get() = false
    }

    override fun serialize(encoder: Encoder, value: JsonObject) {
        // The helper call comes before any map output is written, so the requirement it applies is
        // met before encoding starts.
        encoder.requireJsonEncoder()
        MapSerializer(String.serializer(), JsonElement.serializer())
            .serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): JsonObject {
        decoder.requireJsonDecoder()
        // The map serializer returns a plain Map, and wrapping it here gives callers the
        // JsonObject type they expect.
        return JsonObject(MapSerializer(String.serializer(), JsonElement.serializer())
            .deserialize(decoder))
    }

    /**
     * Returns the same singleton descriptor object on every access.
     */
    override val descriptor: SerialDescriptor get() = JsonObjectDescriptor
}
