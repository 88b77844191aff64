/*
 * Holds a facility category's icon and minimum map preset, and turns them into a lettering style
 * that draws the icon centered, with a caller-supplied bounding-box margin.
 */
package app.map.style

import androidx.annotation.DrawableRes
import app.mapconfig.MapPreset
import app.mapconfig.MapZoomLevel
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringLabelStyle
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo
import traffic.regulation.Anchor
import map.geometry.FloatRange2

/**
 * 施設マークの地図に表示されているテキストのスタイル情報の責務を有するクラス.
 */
data class MapSpotLetteringInfo(
    val categoryTag: String,
    @DrawableRes val iconRes: Int,
    val minZoom: MapPreset
) {

    /**
     * The zoom range runs from the preset's map type zoom index up to the lettering max zoom
     * level, and the priority is always 0.
     */
    fun buildStyleInfo(bboxMargin: Float): NTMapSpotLetteringStyleInfo {
        return NTMapSpotLetteringStyleInfo.builder()
            .labelStyle(
                NTMapSpotLetteringLabelStyle
                    .icon(iconRes, Anchor.CENTER)
            )
            .bboxMargin(bboxMargin)
            .zoomRange(
                FloatRange2(
                    minZoom.mapType.zoomIndex,
                    MapZoomLevel.MAP_SPOT_LETTERING.maxZoom.value
                )
            )
            .priority(0)
            .build()
    }
}
