package app.map.gl

import kotlinx.serialization.KSerializer

class SerializerConverter : Qe.h<Ae.E, Any?> {
    var serializer: Any? = null
    var format: Any? = null

    /**
     * Both fields must hold the cast types. A null or other value makes the cast throw.
     */
    override fun convert(value: Ae.E): Any? {
        return (format as d4.c).a(serializer as KSerializer<Any?>, value)
    }
}
