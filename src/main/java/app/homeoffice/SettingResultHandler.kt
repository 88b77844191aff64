/*
 * Consumes a HomeOfficeItem result left in saved state by another screen: refreshes the settings
 * list and shows a snackbar naming the registered or deleted place.
 */
package app.homeoffice

import app.display.homeOfficeLabelRes
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import app.nav.SnackbarHelper
import app.poi.model.HomeOfficeItem
import app.snackbar.SnackbarUiModel
import app.style.TextValue
import com.lanretix.naviwalkplus.poi.mypoi.HomeOfficeSettingFragment
import com.lanretix.naviwalkplus.R

/**
 * Handles setting result and displays snackbar.
 */
class SettingResultHandler(
    private val savedState: SavedStateHandle,
    private val key: String,
    private val fragment: HomeOfficeSettingFragment,
) : (Parcelable?) -> Unit {

    override fun invoke(value: Parcelable?) {
        if (value != null) {
            // Clearing the key first means a later delivery of the cleared value arrives as null
            // and is ignored, so the snackbar shows once.
            savedState[key] = null
            // The cast throws if the stored value is not a HomeOfficeItem.
            val result = value as HomeOfficeItem
            fragment.viewModel.fetchHomeOffice()
            val label = fragment.getString(result.type.homeOfficeLabelRes)
            val message = when (result) {
                is HomeOfficeItem.Registered ->
                    TextValue.formatted(R.string.screen_home_office_setting_toast_success, label)
                is HomeOfficeItem.Deleted ->
                    TextValue.formatted(R.string.screen_home_office_setting_toast_delete_success, label)
            }
            SnackbarHelper.showFragmentSnackbarFromModel(fragment, SnackbarUiModel(message))
        }
    }
}
