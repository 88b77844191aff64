/*
 * Bundles two click actions behind one function object chosen by an integer selector. Selector 0
 * emits a route to a view model's induction event stream inside that view model's coroutine scope.
 * Any other selector selects an address entry's representative point and then reports a tap.
 */
package app.mypage.actions

import app.addresslist.AddressListUiModel
import analytics.model.AnalyticsAction
import analytics.model.AnalyticsEvent
import analytics.model.AnalyticsScreen
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.mypage.top.MyPageTopViewModel
import com.lanretix.naviwalkplus.poi.addresslist.AddressListFragment
import kotlinx.coroutines.launch
import app.route4.Route

class LaunchOrSelectAddressThunk(@JvmField val _arity: Int, @JvmField val __ref: Any,
    @JvmField val item: Any) : () -> Any? {
  // _arity selects which of the bundled actions runs on __ref and item
  override fun invoke(): Any? = when (_arity) {
    0 -> {
      val viewModel = __ref as MyPageTopViewModel
      val route = item as Route
      // emit can suspend, so it runs in a launched coroutine, and invoke returns without waiting
      // for it.
      viewModel.viewModelScope.launch {
        viewModel.inductionUiEvents.emit(route)
      }
      Unit
    }
    else -> {
      val addressListFragment = (__ref as AddressListFragment)
      val poiInfo = (item as AddressListUiModel).representativePoint
      // An entry with no representative point throws NullPointerException here, before any
      // analytics is sent.
      addressListFragment.selectPoi(poiInfo!!)
      val representativePoint = AnalyticsAction.REPRESENTATIVE_POINT
      addressListFragment.viewModel.onResult(AnalyticsEvent.Tap(AnalyticsScreen.POI_SEARCH_ADDRESS_SELECT,
          representativePoint, emptyMap()))
      Unit
    }
  }
}
