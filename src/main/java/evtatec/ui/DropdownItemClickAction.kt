/*
 * Handles a tap on one interval entry: it first passes the captured interval, which may be null,
 * to the callback, then closes the menu by writing false to the shared expanded state.
 */
package evtatec.ui

import kotlin.time.Duration
import androidx.compose.runtime.MutableState

/** onClick for one alarm-interval DropdownMenuItem. */
class DropdownItemClickAction(
    val onSettingAllAlarm: (Duration?) -> Unit,
    val item: Duration?,
    val isDropDownExpanded: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        onSettingAllAlarm.invoke(item)
        isDropDownExpanded.value = false
    }
}
