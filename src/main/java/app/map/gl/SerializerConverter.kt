/*
 * Retrofit converter that decodes a response body with the format and serializer held in its two
 * mutable fields.
 */
package app.map.gl

import kotlinx.serialization.KSerializer
import retrofit.serialization.SerializationFormat

class SerializerConverter(var serializer: Any? = null, var format: Any? = null) : retrofit2.Converter<okhttp3.ResponseBody, Any?> {

    override fun convert(value: okhttp3.ResponseBody): Any? {
        return (format as SerializationFormat).decodeBody(serializer as KSerializer<Any>, value)
    }
}
