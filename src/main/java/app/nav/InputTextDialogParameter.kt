/*
 * Settings for the text input dialog, where mode defaults to TEXT and the empty-input error
 * defaults to a resource string.
 */
package app.nav

import app.style.TextValue
import com.lanretix.naviwalkplus.R

data class InputTextDialogParameter(
    val mode: MapPreset = MapPreset.TEXT,
    val maxLength: Int,
    val hintText: TextValue? = null,
    val preFillText: TextValue?,
    val allowEmpty: Boolean,
    val emptyErrorText: TextValue = TextValue.fromResource(R.string.error_empty_input)
)
