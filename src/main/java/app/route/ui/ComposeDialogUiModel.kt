/*
 * Holds the text, buttons, optional title and image of one dialog. The positive and dismiss
 * actions have no default and must be given, and the positive label defaults to OK.
 */
package app.route.ui

import androidx.annotation.StringRes
import app.style.TextValue
import app.ui.image.ImageSource
import com.lanretix.naviwalkplus.R

data class ComposeDialogUiModel(
        val messageText: TextValue,
        @StringRes val positiveButtonRes: Int = R.string.OK,
        val positiveButtonAction: () -> Unit,
        @StringRes val negativeButtonRes: Int? = null,
        val negativeButtonAction: () -> Unit = { },
        val titleText: TextValue? = null,
        val imageSource: ImageSource? = null,
        val dismissAction: () -> Unit,
)
