/*
 * Holds one help entry's title, message, icon and click action.
 */
package ui.mypagehelp

import app.style.TextValue
import app.ui.image.DrawableValue

data class MyPageHelpViewUiModel(
    val title: TextValue,
    val message: TextValue,
    val icon: DrawableValue,
    val onClick: () -> Unit
)
