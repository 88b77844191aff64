/*
 * Display data for one nearby-POI row: icon, name and optional distance text with a show flag.
 */
package app.ui.routemodel

import androidx.annotation.DrawableRes
import app.style.TextValue

/**
 * 周辺POIのUIモデル。
 */
data class AroundPoiUiModel(
    @DrawableRes val icon: Int,
    val distance: TextValue.RawText?,
    val showDistance: Boolean,
    val name: String
) {
    companion object
}
