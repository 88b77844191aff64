package evtatec.ui

import androidx.compose.runtime.MutableState

/** onClick for one alarm-interval DropdownMenuItem. */
class DropdownItemClickAction(
    val onSettingAllAlarm: (ge.a_2) -> Unit,
    val item: ge.a_2,
    val isDropDownExpanded: MutableState<Boolean>,
) : Function0<Unit> {

    override fun invoke() {
        onSettingAllAlarm.invoke(item)
        // The menu collapses after the selection is passed on, so each pick closes it.
        isDropDownExpanded.value = false
    }
}
