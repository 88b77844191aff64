/*
 * Dialog callback that runs the action on the stored dialog only while the lifecycle is CREATED or
 * STARTED, so never when RESUMED.
 */
package app.nav

import androidx.lifecycle.Lifecycle
import com.afollestad.materialdialogs.MaterialDialog as UiEvent

class DismissWhenPausedAction(
        val lifecycle: Lifecycle,
        val action: (UiEvent) -> Unit,
        val dialog: UiEvent) : (UiEvent) -> Unit
{
    override fun invoke(p1: UiEvent) {
        if (lifecycle.currentState == Lifecycle.State.STARTED || lifecycle.currentState == Lifecycle.State.CREATED)
            action.invoke(dialog)
    }
}
