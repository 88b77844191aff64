/*
 * Dispatches one of seven actions on a receiver chosen by an integer selector: view-model calls,
 * navigation, a dialog, a view lookup, a fare-type toggle and a history-row mapping. Selectors 0
 * to 2, 4 and 5 return Unit. Selector 3 returns the looked-up view, and any other selector returns
 * a new list item model.
 */
package app.mypage.actions

import android.view.View
import app.categorypicker.NavDestinationLambda
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.poi.category.CategoryListFragment
import com.lanretix.naviwalkplus.poi.result.PoiResultItemMotionLayout
import com.lanretix.naviwalkplus.route.routedetail.RouteDetailFragment
import com.lanretix.naviwalkplus.route.routedetail.fare.train.TrainRouteFareFragment
import app.nav.showFragmentDialogWithDefaults
import app.navigation.sharedflow.ActionNavigator
import app.routehistory2.RouteHistoryItem
import app.routehistory2.RouteHistoryListItemUiModel
import app.ui.routemodel.RouteHistoryListItemBaseUiModel
import app.style.TextValue

class MixedUiThunk(@JvmField val __ref: Any, @JvmField val _arity: Int) : () -> Any? {
  // _arity selects which of the bundled actions runs on __ref
  override fun invoke(): Any? = when (_arity) {
    0 -> {
      (__ref as MyPageTopViewModel).fetchGoHome()
      Unit
    }
    1 -> {
      (__ref as () -> Unit).invoke()
      Unit
    }
    2 -> {
      val fragment = __ref as CategoryListFragment
      ActionNavigator.ActionNavigatorDefaults.navigateNormal(fragment, fragment,
          NavDestinationLambda(0))
      Unit
    }
    // Returns the child view, or null when the layout has no view with that id.
    3 -> {
      (__ref as PoiResultItemMotionLayout).findViewById<View>(R.id.item_layout)
    }
    4 -> {
      (__ref as RouteDetailFragment).showFragmentDialogWithDefaults(
          TextValue.ResourceText(R.string.route_start_navigation),
          positiveButtonRes = com.lanretix.naviwalkplus.uicommon.R.string.common_close)
      Unit
    }
    5 -> {
      val tf = (__ref as TrainRouteFareFragment).viewModel
      val stateFlow = tf.selectionState
      val state = stateFlow.value
      val notNullType = state.fareType
      // Picks the fare type by the current type's position in FareDisplayType.Train
      val newType = when (notNullType.ordinal) {
        0 -> FareDisplayType.Train.IC
        1 -> FareDisplayType.Train.CASH
        else -> throw NoWhenBranchMatchedException()
      }
      // Writing a new copied state object to value lets collectors of the flow see the change,
      // with the new type passed as copy's first parameter.
      stateFlow.value = state.copy(newType)
      Unit
    }
    else -> {
      // Builds the base model from the entry's stored route history and wraps it as a list row.
      RouteHistoryListItemUiModel(RouteHistoryListItemBaseUiModel.fromHistory((__ref as RouteHistoryItem).routeHistory))
    }
  }
}
