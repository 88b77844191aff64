/*
 * Applies the pickup-setting dialog's choices when its callback fires. The two checked flags are
 * shared by reference with the code that builds the dialog, so their values are read at callback
 * time. Both are then saved in coroutines launched in the view model's scope.
 */
package app.calretia

import com.afollestad.materialdialogs.MaterialDialog as UiEvent
import com.afollestad.materialdialogs.MaterialDialog
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.PickupRouteType
import com.lanretix.naviwalkplus.route.calretia.CalreTiaFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class PickupSettingChangeHandler(
    private val pickupRouteEnabledChecked: Ref.BooleanRef,
    private val fragment: CalreTiaFragment,
    private val displayPickupRouteChecked: Ref.BooleanRef
) : (MaterialDialog) -> Unit {
    override fun invoke(event: MaterialDialog) {
        // A checked enable flag maps to BABY_CAR, and an unchecked one maps to NONE.
        val pickupType = if (this.pickupRouteEnabledChecked.element) PickupRouteType.BABY_CAR else PickupRouteType.NONE
        val viewModel = this.fragment.viewModel
        val displayChecked = this.displayPickupRouteChecked.element
        // The two saves are separate coroutines, so neither waits for the other and they can
        // finish in either order.
        viewModel.viewModelScope.launch { savePickupDisplay(viewModel, displayChecked) }
        viewModel.viewModelScope.launch { savePickupType(viewModel, pickupType) }
    }
}
