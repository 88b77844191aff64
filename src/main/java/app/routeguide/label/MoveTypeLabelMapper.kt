/*
 * Maps each MapOption size to a fixed string resource id and wraps that id as a TextValue resource
 * text.
 */
package app.routeguide.label

import app.map3.MapOption
import app.style.TextValue

internal object MoveTypeLabelMapper {
    fun toTextResource(mapOption: MapOption) = when (mapOption) {
        MapOption.SMALL -> 2131952039
        MapOption.MEDIUM -> 2131952038
        MapOption.LARGE -> 2131952037
        MapOption.EXTRA_LARGE -> 2131952036
    }.let { TextValue.resourceText(it) }
}
