package app.routesummary2

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchSummaryFragment
import kotlinx.coroutines.launch

class SlideRouteSummaryRetryAction(private val fragment: SlideRouteSearchSummaryFragment, private val index: Int) : () -> Unit {
	override fun invoke() {
		val viewModel = this.fragment.viewModel
		// The member check and the move to the route detail run in the view model's scope and are
		// cancelled only when that view model is cleared.
		val index = this.index
		viewModel.viewModelScope.launch { ToRouteDetailWithMemberCheckContinuation(viewModel, index, emptyList()).toRouteDetailWithMemberCheck() }
	}
}
