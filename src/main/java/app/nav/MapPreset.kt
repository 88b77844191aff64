package app.nav

import android.text.InputType

/**
 * Input mode of the text input dialog (InputTextDialogParameter.mode): a single line, or a
 * three-line text area. [inputType] is what the dialog's edit text gets.
 */
enum class MapPreset(val inputType: Int) {
    TEXT(InputType.TYPE_CLASS_TEXT),
    TEXT_AREA(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE),
}
