/*
 * Bundles four actions chosen by an integer selector: a home fetch, a modal navigation to station
 * registration, a recycler view lookup, and mapping an API result to an auto-complete result.
 * Selectors 0 and 1 return Unit, selector 2 returns the view or null, and any other selector
 * returns the mapped result.
 */
package app.mypage.actions

import com.lanretix.naviwalkplus.diagram.tabtop.TabTopDirections
import androidx.recyclerview.widget.RecyclerView
import app.activity.ApiResult
import app.factory.AutoComplete
import analytics.bridge.NavigationType
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.tabtop.diagramtop.DiagramTopFragment
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.poi.result.PoiResultItemMotionLayout
import com.lanretix.naviwalkplus.uicommon.parameter.diagram.MyStationRegisterTopInputArg
import app.diagram4.MyStationRegisterType
import app.navigation.sharedflow.ActionNavigator
import app.ui.routemodel.AutoCompleteResult
import app.style.TextValue
import app.toolbar.BackButtonKind

class ResultMappingThunk(@JvmField val __ref: Any, @JvmField val _arity: Int) : () -> Any?
    {
  // _arity selects which of the bundled actions runs on __ref
  override fun invoke(): Any? = when (_arity) {
    0 -> {
      (__ref as MyPageTopViewModel).fetchGoHome()
      Unit
    }
    1 -> {
      val fragment = __ref as DiagramTopFragment
      // Uses the same argument and modal navigation as selector 3 of ClickActionThunk.
      val arg = MyStationRegisterTopInputArg(BackButtonKind.CLOSE, MyStationRegisterType.FROM_DIAGRAM_TOP)
      ActionNavigator.ActionNavigatorDefaults.navigateTo(fragment, fragment,
          NavigationType.MODAL) { TabTopDirections.ToMyStationRegisterTop(arg) }
      Unit
    }
    2 -> {
      (__ref as PoiResultItemMotionLayout).findViewById<RecyclerView>(R.id.rcv_address_name)
    }
    else -> {
      // A success result wraps its data cast to AutoComplete, so data of another type throws. An
      // error result maps to fixed warning and title texts without using any of its own fields.
      when (val result = __ref as ApiResult<*>) {
        is ApiResult.SuccessResult -> AutoCompleteResult.Success(result.data as AutoComplete)
        is ApiResult.ErrorResult -> AutoCompleteResult.Error(TextValue.ResourceText(R.string.poi_freeword_warning_for_ios_13),
            TextValue.ResourceText(R.string.poi_freeword_error_title))
        else -> throw NoWhenBranchMatchedException()
      }
    }
  }
}
