/*
 * Supplies two null checks that throw NullPointerException with the same message, plus a helper
 * that turns stroke styles into painters.
 */
@file:JvmName("StrokeColorUtilsKt")

package app.stroke

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter
import ui.strokestyle.StrokeStyle

public fun requireProvided(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

public fun requireProvidedValue(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Creates one painter per style and keeps the input order. An empty style list yields an empty
 * ArrayList.
 */
public fun collectStrokeColors(strokeColorStyleList: List<StrokeStyle>): ArrayList<INTNvGLStrokePainter> {
    val list = ArrayList<INTNvGLStrokePainter>()
    for (style in strokeColorStyleList) {
        list.add(style.createPainter())
    }
    return list
}
