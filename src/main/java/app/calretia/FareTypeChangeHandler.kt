/*
 * Serves as an Int callback for a train fare choice. It maps the index to a FareDisplayType and
 * builds a copy of the search condition carrying that value. Then, on the view model scope, it
 * stores the new condition and reruns the route search with the given method and POI input.
 */
package app.calretia

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.domainmodel.route.RouteSearchPoiInput
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.FareDisplayType
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchCondition
import com.lanretix.naviwalkplus.domainmodel.route.searchcondition.RouteSearchMethod
import com.lanretix.naviwalkplus.route.calretia.CalreTiaViewModel
import com.lanretix.naviwalkplus.route.calretia.routeSearchConditionCoroutine
import kotlinx.coroutines.launch

public class FareTypeChangeHandler(
  private val condition: RouteSearchCondition,
  private val viewModel: CalreTiaViewModel,
  private val poiInput: RouteSearchPoiInput,
  private val method: RouteSearchMethod,
) : (Int) -> Unit {

  override fun invoke(fareTypeValue: Int) {
    // 乗車運賃種別の変更
    val value = FareDisplayType.Train.fromIndex(fareTypeValue)
    // This local shadows the constructor's condition; only commonCondition.fareDisplayType
    // differs, and the field itself is left as it was.
    val condition = condition.copy(commonCondition = condition.commonCondition.copy(fareDisplayType = value))
    // The search reads the stored condition, so it starts once the chosen fare type is saved.
    viewModel.viewModelScope.launch {
      viewModel.routeSearchConditionCoroutine(
        condition
      )
      viewModel.searchRoute(method, poiInput)
    }
  }

}
