/*
 * Routes a click on a Groupie binding item to that item's handling, chosen by kind. Kind 0 shows
 * the train operation for a timetable cell and logs the tap. Kind 1 forwards to a card's content
 * onClick, and every other kind calls the item's own onClick. The owner must have the type its
 * kind expects, or the cast throws.
 */
package app.ui.callbacks

import analytics.model.AnalyticsAction
import analytics.model.AnalyticsScreen
import analytics.model.AnalyticsEvent
import android.view.View
import androidx.lifecycle.viewModelScope
import com.lanretix.naviwalkplus.diagram.detail.DiagramDetailViewModel
import app.mypage.home.MyPageGoHomeCardListItem
import kotlinx.coroutines.launch
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.poi.ui.DetailHeaderItem

class ClickHandler(val owner: BindingItem, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val item = owner as TimetableItem
                val viewModel = item.host.viewModel as DiagramDetailViewModel
                val timetable = item.timetable
                val targetOperation = item.operation
                // Timetable and operation are read into locals first, so the coroutine uses the
                // item's values from the moment of the click.
                viewModel.viewModelScope.launch { viewModel.showTrainOperation(timetable, targetOperation) }
                viewModel.logEvent(AnalyticsEvent.Tap(AnalyticsScreen.DIAGRAM_DETAIL, AnalyticsAction.TRAIN_CELL, emptyMap()))
            }
            1 -> (owner as MyPageGoHomeCardListItem).content.onClick()
            else -> (owner as DetailHeaderItem).onClick()
        }
    }
}
