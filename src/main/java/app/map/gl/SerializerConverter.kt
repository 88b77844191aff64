package app.map.gl

import kotlinx.serialization.KSerializer

class SerializerConverter : retrofit2.Converter<okhttp3.ResponseBody, Any?> {
    var serializer: Any? = null
    var format: Any? = null

    /**
     * Both fields must hold the cast types. A null or other value makes the cast throw.
     */
    override fun convert(value: okhttp3.ResponseBody): Any? {
        return (format as d4.c).a(serializer as KSerializer<Any?>, value)
    }
}
