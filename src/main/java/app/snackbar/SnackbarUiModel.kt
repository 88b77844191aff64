package app.snackbar

import app.style.TextValue
import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar to show: its text and how long it stays (a Snackbar.LENGTH_* value), with an
 * optional action button.
 */
data class SnackbarUiModel @JvmOverloads constructor(
    val text: TextValue,
    val duration: Int = Snackbar.LENGTH_SHORT,
    val action: SnackbarActionUiModel? = null,
) {
    /** The action button of a snackbar: its label. */
    data class SnackbarActionUiModel(val label: TextValue)
}
