/*
 * Bundles several unrelated zero-argument actions into one function object. The constructor pairs
 * a receiver with an integer selector, and invoke casts the receiver to the type that selector
 * expects before running that action. Selectors 0 to 3 return Unit; any other selector builds and
 * returns a view-model factory from a train fare fragment.
 */
package app.mypage.actions

import androidx.compose.runtime.MutableState
import analytics.bridge.NavigationType
import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.route.routedetail.fare.train.TrainRouteFareFragment
import com.lanretix.naviwalkplus.route.routedetail.fare.train.TrainRouteFareViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import app.diagram4.MyStationRegisterType
import app.navigation.sharedflow.ActionNavigator
import app.toolbar.BackButtonKind

class ClickActionThunk(@JvmField val __ref: Any, @JvmField val _arity: Int) : () -> Any? {
  override fun invoke(): Any? {
    // _arity selects which of the bundled actions runs on __ref
    when (_arity) {
      0 -> {
        (__ref as MyPageTopViewModel).fetchGoHome()
      }
      1 -> {
        (__ref as () -> Unit).invoke()
      }
      // The cast is unchecked for the Boolean type argument, so a state of another type is only
      // caught later, when it is read.
      2 -> {
        (__ref as MutableState<Boolean>).value = false
      }
      3 -> {
        val __receiver = __ref as DiagramTopFragment
        // Built once, so the lambda below always builds its directions from this same arg.
        val arg = MyStationRegisterTopInputArg(BackButtonKind.CLOSE, MyStationRegisterType.FROM_DIAGRAM_TOP)
        // The fragment is passed in both positions, and the directions come lazily from the
        // lambda, opened modally.
        ActionNavigator.ActionNavigatorDefaults.navigateTo(__receiver, __receiver,
            NavigationType.MODAL) { TabTopDirections.ToMyStationRegisterTop(arg) }
      }
      else -> {
        // Every selector outside 0 to 3 lands here, so any other receiver type throws
        // ClassCastException.
        val __receiver = __ref as TrainRouteFareFragment
        return TrainRouteFareViewModel.createFactory(__receiver.viewModelFactory,
            __receiver.navArgs.input.selection)
      }
    }
    // Only selectors 0 to 3 reach this line, because the else branch returns early.
    return Unit
  }
}
