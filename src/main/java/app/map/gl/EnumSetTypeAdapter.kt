/*
 * Holds either a native line renderer or an EnumSet type, chosen by the constructor, and offers
 * one method for each. drawLines needs the no-argument constructor and construct needs the Type
 * one; each casts target to its own kind and fails with ClassCastException otherwise.
 */
package app.map.gl

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera
import com.sysazo.components.map3.render.ndk.mapengine.NativeLineRenderer
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet

class EnumSetTypeAdapter : ObjectConstructor<Any> {

    // Either a NativeLineRenderer or the EnumSet type, depending on the constructor used
    private val target: Any

    val nativeObject: Any
        get() = target

    constructor() {
        this.target = NativeLineRenderer()
    }

    constructor(enumType: Type) {
        this.target = enumType
    }

    fun drawLines(
            graphicContext: GraphicContext,
            projectionCamera: NTNvProjectionCamera
    ): Boolean {
        val context = graphicContext.getNativeContext()
        return (target as NativeLineRenderer).draw(context, projectionCamera)
    }

    override fun construct(): Any {
        val type = target as Type
        // Only a parameterized type such as EnumSet<E> carries the element class. A raw type, or
        // an argument that is not a class such as a wildcard, ends in JsonIOException.
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val enumType = type.actualTypeArguments[0]
        if (enumType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }

        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(enumType as Class<Nothing>)
    }
}
