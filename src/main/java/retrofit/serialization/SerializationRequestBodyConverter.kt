/*
 * Retrofit request converter that turns each value into a request body. It passes the fixed
 * content type and serializer it was built with to the format's encodeBody.
 */
package retrofit.serialization

import kotlinx.serialization.KSerializer
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

internal class SerializationRequestBodyConverter<T : Any>(
    private val contentType: MediaType,
    private val serializer: KSerializer<T>,
    private val format: SerializationFormat,
) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        return format.encodeBody(contentType, serializer, value)
    }
}
