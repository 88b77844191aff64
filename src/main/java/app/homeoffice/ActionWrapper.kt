package app.homeoffice

import com.afollestad.materialdialogs.MaterialDialog as UiEvent

// Forwards the received value to the wrapped action; kind selects the expected value type.
class ActionWrapper(
    private val action: (Any?) -> Unit,
    private val kind: Int
) : (Any?) -> Unit {
    
    override fun invoke(value: Any?) {
        when (kind) {
            // Kind 0 expects a String; any other kind expects a UiEvent, or the cast throws.
            0 -> action(value as String)
            else -> action(value as UiEvent)
        }
    }
}
