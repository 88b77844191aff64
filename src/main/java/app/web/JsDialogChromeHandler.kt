package app.web

/**
 * A JavaScript dialog raised by the page, with the callback that answers it.
 */
sealed interface JsDialogChromeHandler {

    /** alert(): the handler confirms the dialog. */
    data class AlertHandler(val message: String, val handler: () -> Unit) : JsDialogChromeHandler

    /** confirm(): the handler gets true for OK and false for cancel; null answers nothing. */
    data class ConfirmHandler(val message: String, val handler: ((Boolean) -> Unit)?) : JsDialogChromeHandler
}
