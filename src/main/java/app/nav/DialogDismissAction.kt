/*
 * Callback that passes the stored dialog, not its argument, to the optional action.
 */
package app.nav

import com.afollestad.materialdialogs.MaterialDialog as UiEvent

class DialogDismissAction(val dialog: UiEvent, val action: ((UiEvent) -> Unit)?) : (UiEvent) -> Unit {
    override fun invoke(p1: UiEvent) {
        action?.invoke(dialog)
    }
}
