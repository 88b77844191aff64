package app.notification.ui

import androidx.compose.runtime.MutableState

// mode 0 answers the update-device question with false; any other mode collapses the drop-down
class DropdownDismissAction(
    val target: Any,
    val mode: Int
) : () -> Unit {
    /**
     * Mode 0 matches DropdownOpenAction mode 0. Other modes need a MutableState<Boolean>, and a
     * wrong element type fails only later.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val onAnswerUpdateDevice = target as (Boolean) -> Unit
                onAnswerUpdateDevice(false)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val isDropDownExpanded = target as MutableState<Boolean>
                isDropDownExpanded.value = false
            }
        }
    }
}
