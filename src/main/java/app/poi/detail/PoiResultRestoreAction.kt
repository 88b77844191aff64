/*
 * Handles a navigation result that arrives as a Parcelable, with the branch chosen by kind. Kind 0
 * saves the map list's selected index and POI id as the result container's restore state, then
 * posts a page selection to the pager. Other kinds select a registered home or office POI on the
 * search top screen and send a message effect. A null value does nothing in either branch.
 */
package app.poi.detail

import app.display.homeOfficeLabelRes
import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import app.nav.PageSelectRunnable
import app.poi.model.HomeOfficeItem
import app.style.TextValue
import com.lanretix.naviwalkplus.poi.result.PoiResultContainerFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopFragment
import com.lanretix.naviwalkplus.poi.searchtop.PoiSearchTopViewModel
import com.lanretix.naviwalkplus.uicommon.parameter.navresult.resultvalue.PoiMapResultListResultValue
import coroutine.util.CoroutineUtils

// kind 0 handles a map result list result on the result container; any other kind handles a home/office result on search top.
class PoiResultRestoreAction(val savedState: SavedStateHandle, val key: String, val fragment: Fragment, val kind: Int) : (Parcelable?) -> Unit {
    override fun invoke(parcelable: Parcelable?) {
        when (kind) {
            0 -> if (parcelable != null) {
                // The stored entry is cleared before the result is handled, so that result is
                // consumed.
                this.savedState[this.key] = null
                val result = parcelable as PoiMapResultListResultValue

                with(this.fragment as PoiResultContainerFragment) {
                    val currentState = viewModel.savedItemRestoreState
                    // copy is called with positional arguments, so the index and POI id fill the
                    // first two parameters and every other field keeps its current value.
                    val restoreState = currentState.copy(
                        result.index,
                        CoroutineUtils.poiId(result.poi)
                    )
                    // The new restore state is written back under this key so that the view
                    // model's saved state holds it.
                    viewModel.savedStateHandle["key_saved_state_item_restore_state"] = restoreState

                    with(binding.pager) {
                        // The page selection is posted rather than run now, so it happens in a
                        // later pass of the pager's message queue, after this call returns.
                        post(PageSelectRunnable(this, result.index))
                    }
                }
            }
            else -> if (parcelable != null) {
                this.savedState[this.key] = null
                val result = parcelable as HomeOfficeItem
                // Only a Registered item is accepted here. Any other HomeOfficeItem throws
                // IllegalArgumentException.
                require(result is HomeOfficeItem.Registered)
                val searchTop = this.fragment as PoiSearchTopFragment
                val viewModel = searchTop.viewModel
                val homeOfficePoi = result.homeOfficePoi
                // The POI is selected first. The message is then formatted with the localized home
                // or office label and sent as an effect.
                viewModel.selectPoi(homeOfficePoi.poi)
                val label = searchTop.getString(homeOfficePoi.type.homeOfficeLabelRes)
                val message = TextValue.Companion.formatted(2131951921, label)
                viewModel.sendEffect(PoiSearchTopViewModel.Effect.ShowMessage(message))
            }
        }
    }
}
