/*
 * Holds the display state of one checkable row, with a LiveData seeded from checked.
 */
package app.commonlist

import androidx.lifecycle.MutableLiveData
import app.style.TextValue

data class CommonListCheckUiModel(
    val mainText: TextValue,
    val subtext: TextValue? = null,
    val iconId: Int? = null,
    val checked: Boolean,
    val isEnabled: Boolean = true,
    val onCheckedChangeAction: (Boolean) -> Unit
) {
    val locked = false
    val hidden = false
    val checkedState = MutableLiveData(checked)
    /**
     * Same LiveData instance as checkedState, so either name sees every change.
     */
    val checkedLiveData: MutableLiveData<Boolean> = checkedState
}
