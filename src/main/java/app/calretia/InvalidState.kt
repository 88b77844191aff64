package app.calretia

import app.route.ui.DialogUiModel

/**
 * Holds only the dialog model. Two instances are equal when their dialog models are equal.
 */
internal data class Invalid(val dialogUiModel: DialogUiModel)

/**
 * The input passed every check, so the search can run.
 */
internal object ValidState
