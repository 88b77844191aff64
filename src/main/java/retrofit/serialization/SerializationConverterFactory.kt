/*
 * Retrofit converter factory that handles request and response bodies with kotlinx.serialization.
 * For each type, it looks up a serializer in the JSON format's serializers module and wraps that
 * serializer, together with the format, in a converter. Neither method returns null, so Retrofit
 * never passes a type from here to a later factory. The lookup throws when no serializer exists
 * for the type.
 */
package retrofit.serialization

import app.map.gl.SerializerConverter
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

internal class SerializationConverterFactory(
    private val contentType: MediaType,
    private val format: SerializationFormat.JsonFormat,
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<ResponseBody, *>? {
        // Response conversion gets the serializer and format but not contentType, which only
        // request bodies use.
        val serializer = format.json.serializersModule.serializer(type)
        return SerializerConverter(serializer, format)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit,
    ): Converter<*, RequestBody>? {
        val serializer = format.json.serializersModule.serializer(type)
        // Each request body built by this converter is labeled with the factory's single
        // contentType.
        return SerializationRequestBodyConverter(contentType, serializer, format)
    }
}
