/*
 * URL to load and the drawable resource for errors.
 */
package app.commonlist

import app.ui.image.DrawableValue

data class CommonListImageBannerUiModel(
    val url: String,
    val errorDrawableValue: DrawableValue.Resource
)
