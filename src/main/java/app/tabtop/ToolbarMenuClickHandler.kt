/*
 * Holds one untyped target used in two roles: invoke casts it to Rgb and returns its eotf of the
 * input, while onMenuItemClick casts it to OperationTopFragment and refetches data for the update
 * item. Each role needs a target of that type, otherwise the cast throws.
 */
@file:Suppress("INVISIBLE_REFERENCE") // compose ui-graphics' DoubleFunction is internal

package app.tabtop

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.R
import com.lanretix.naviwalkplus.diagram.tabtop.operationtop.OperationTopFragment
import kotlinx.coroutines.launch

/**
 * ツールバーの更新メニューのクリックを処理する。Rgb の伝達関数としても使われる。
 */
internal class ToolbarMenuClickHandler(private val target: Any) : Toolbar.OnMenuItemClickListener, DoubleFunction {
    override fun invoke(value: Double): Double {
        return (target as Rgb).eotf(value)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val fragment = target as OperationTopFragment
        return with(fragment.operationViewModel) {
            when (item.itemId) {
                R.id.action_update_information -> {
                    // The error view is hidden before refetching starts.
                    snackbar.hide()
                    viewModelScope.launch {
                        // Both fetches run in sequence in one coroutine, so the station fetch
                        // starts only after the around-operation fetch returns.
                        aroundOperationUseCase.second().fetchAroundOperation()
                        myStationUseCase.second().fetch(searchRequest, true)
                    }
                    true
                }
                else -> false
            }
        }
    }
}
