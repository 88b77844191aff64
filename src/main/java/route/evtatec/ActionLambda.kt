package route.evtatec

import app.navigation.sharedflow.ActionNavigator
import app.ui.callbacks.ActionHandler2
import analytics.bridge.NavigationType
import com.lanretix.naviwalkplus.poi.result.PoiResultItemFragment
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditState
import com.lanretix.naviwalkplus.route.evtatec.edit.EvtaTecEditViewModel

// kind 0 clears the dialog of the edit screen; any other kind opens a modal from the POI result fragment
internal class ActionLambda(private val kind: Int, private val target: Any, private val argument: Any) : () -> Unit {
	override fun invoke() {
		// Each cast throws ClassCastException if target or argument does not match the type
		// expected for kind.
		when (kind) {
			0 -> {
				(target as EvtaTecEditViewModel).setState(
					(argument as EvtaTecEditState.SuccessState).copy(dialogUiModel = null)
				)
			}
			else -> {
				// The same fragment is passed as both the first and second navigation argument.
				val fragment0 = target as PoiResultItemFragment
				ActionNavigator.ActionNavigatorDefaults.navigateTo(
					fragment0,
					fragment0,
					NavigationType.MODAL,
					ActionHandler2(argument as String, 10)
				)
			}
		}
	}
}
