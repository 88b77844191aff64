/*
 * Plain data for a link row; data-class equality also compares the click function.
 */
package app.commonlist

import android.net.Uri
import app.style.TextValue
import app.ui.image.DrawableValue

data class CommonListExternalLinkUiModel(
    val title: TextValue,
    val linkUri: Uri,
    val serviceIcon: DrawableValue?,
    val clickAction: (linkUri: Uri) -> Unit
)
