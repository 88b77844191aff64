package app.routesummary2

import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.route.routesummary.slidesearch.SlideRouteSearchSummaryFragment
import kotlinx.coroutines.launch

class SlideRouteSummaryRetryAction(private val fragment: SlideRouteSearchSummaryFragment, private val index: Int) : () -> Unit {
	override fun invoke() {
		val viewModel = this.fragment.viewModel
		// The retry runs in the view model's scope and is cancelled only when that view model is
		// cleared.
		viewModel.viewModelScope.launch(block = RetrySlideSearchLambda(viewModel, this.index, emptyList()))
	}
}
