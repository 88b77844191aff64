/*
 * When run as a coroutine block, emits the given Poi into the shared view model's itemDetailFlow.
 * The scope argument is not used, and the call suspends for as long as that emit suspends.
 */
package app.poi.detail

import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.poi.result.PoiResultSharedViewModel
import kotlinx.coroutines.CoroutineScope

class SendItemDetailUpdated(val viewModel: PoiResultSharedViewModel, val poi: Poi) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.itemDetailFlow.emit(this.poi)
    }
}
