/*
 * Abstraction over a string serialization format that turns response bodies into values and values
 * into request bodies. JsonFormat is the only subclass here, and it stores its Json instance as
 * the json property. The factory uses that property to look up serializers.
 */
package retrofit.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.StringFormat
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody

internal sealed class SerializationFormat {
    abstract val json: StringFormat

    abstract fun <T : Any> decodeBody(deserializer: KSerializer<T>, body: ResponseBody): T

    abstract fun <T : Any> encodeBody(contentType: MediaType, serializer: KSerializer<T>, value: T): RequestBody

    class JsonFormat(json: Json) : SerializationFormat() {
        override val json: StringFormat = json

        override fun <T : Any> decodeBody(deserializer: KSerializer<T>, body: ResponseBody): T {
            // The whole body is read into one string, which consumes and closes it; malformed JSON
            // makes decodeFromString throw.
            return json.decodeFromString(deserializer, body.string())
        }

        override fun <T : Any> encodeBody(contentType: MediaType, serializer: KSerializer<T>, value: T): RequestBody {
            // The encoded text is written using the media type's charset, or UTF-8 when none is
            // given.
            return RequestBody.create(contentType, json.encodeToString(serializer, value))
        }
    }
}
