/*
 * Holds the display state of a switch row: its text, optional subtext and icon, initial checked
 * value and input mode, with flags derived once at construction.
 */
package app.commonlist

import androidx.annotation.DrawableRes
import androidx.lifecycle.MutableLiveData
import app.style.ColorValue
import app.style.TextValue
import com.lanretix.naviwalkplus.R

data class CommonListSwitchUiModel(
    val mainText: TextValue,
    val subtext: TextValue? = null,
    @DrawableRes val iconId: Int? = null,
    val checked: Boolean = true,
    val enableType: EnableType
) {
    /**
     * Enabled carries a toggle callback, DisabledAndItemClickable carries a click callback, and
     * Disabled carries neither.
     */
    sealed interface EnableType {
        data class Enabled(val onCheckedChangeAction: (Boolean) -> Unit) : EnableType
        data class DisabledAndItemClickable(val onClickAction: () -> Unit) : EnableType
        object Disabled : EnableType
    }

    val hasSubText = subtext != null
    val hasIcon = iconId != null
    val isEnabledType = enableType is EnableType.Enabled
    /**
     * True for both Enabled and DisabledAndItemClickable, so only Disabled gives false.
     */
    val isInteractive = enableType != EnableType.Disabled
    val checkedState = MutableLiveData(checked)
    /**
     * Same LiveData object as checkedState, starting from checked, which is true by default.
     */
    val checkedLiveData: MutableLiveData<Boolean> = checkedState
    /**
     * Only Disabled uses the secondary color, so DisabledAndItemClickable rows keep the primary
     * color.
     */
    val textColor =
        if (enableType is EnableType.Disabled) {
            ColorValue.ResourceColor(R.color.text_secondary_dark)
        } else {
            ColorValue.ResourceColor(R.color.text_primary_dark)
        }
}
