package app.poi.image

import app.style.TextValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.R

/**
 * The error drawable defaults to the large photo placeholder unless a caller overrides it.
 */
data class PoiImageDetailUiModel(
    val imageUrl: String,
    val copyright: TextValue.FormattedText<*>?,
    public val errorDrawableValue: DrawableValue = DrawableValue.Resource(R.drawable.poi_thumb_photo_large)
)
