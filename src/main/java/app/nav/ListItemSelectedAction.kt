/*
 * Selection handler that forwards only the index, then dismisses the stored dialog and ignores the
 * dialog argument and item text.
 */
package app.nav

import com.afollestad.materialdialogs.MaterialDialog as UiEvent

class ListItemSelectedAction(val dialog: UiEvent, val itemSelectedAction: (Int) -> Unit) :
    (UiEvent, Int, CharSequence) -> Unit {
    override fun invoke(dialog: UiEvent, i: Int, s: CharSequence) {
        itemSelectedAction.invoke(i)
        this.dialog.dismiss()
    }
}
