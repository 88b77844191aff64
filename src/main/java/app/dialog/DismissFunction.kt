package app.dialog

import com.afollestad.materialdialogs.MaterialDialog as UiEvent

/**
 * A wrapper for passing a function around.
 */
class DismissFunction(
    private val receiver: UiEvent
) : () -> Unit {
    /**
     * Each call forwards to dismiss on the receiver given at construction.
     */
    override fun invoke() {
        receiver.dismiss()
    }
}
