/*
 * Starts the station list load by calling fetch on the view model's use case with its call tag and
 * false, without using the given scope.
 */
package app.mystation

import com.lanretix.naviwalkplus.diagram.mystation.MyStationListViewModel
import kotlinx.coroutines.CoroutineScope

class MyStationListViewModelInitLambda(
    val viewModel: MyStationListViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.myStationUseCase.second().fetch(viewModel.callTag, false)
    }
}
