/*
 * A Groupie header row that puts its RouteSummaryListHeaderItemUiModel into the data binding and
 * sends clicks on three text views to its two callbacks. detailText sends PREVIOUS and lengthText
 * sends NEXT through onDirectionClick, and labelText fires onActionClick.
 */
package app.routesummary

import androidx.databinding.DataBindingUtil
import android.view.View
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryListHeaderItemUiModel
import app.binding2.RouteSummaryTextBinding
import direction.PageDirection

class RouteSummaryItem(
    val uiModel: RouteSummaryListHeaderItemUiModel,
    val onDirectionClick: (PageDirection) -> Unit,
    val onActionClick: () -> Unit
) : com.xwray.groupie.viewbinding.BindableItem<RouteSummaryTextBinding>() {

    /**
     * Two header items have the same content only when their uiModels are equal. Against any other
     * item type it falls back to equals.
     */
    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean = if (other is RouteSummaryItem) uiModel == other.uiModel else equals(other)

    /**
     * Returning true makes any two items count as the same item when lists are diffed. A changed
     * uiModel is therefore treated as a content change checked by hasSameContentAs, not as a
     * removal plus an insertion.
     */
    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean = true

    override fun getLayout(): Int = 2131493161

    override fun bind(binding: RouteSummaryTextBinding, position: Int) {
        binding.apply {
            setSummaryItem(this@RouteSummaryItem.uiModel)
            detailText.setOnClickListener(PreviousClickListener(this@RouteSummaryItem))
            lengthText.setOnClickListener(NavigationClickListener(this@RouteSummaryItem, 0))
            labelText.setOnClickListener(ActionClickListener(this@RouteSummaryItem))
        }
    }

    override fun initializeViewBinding(view: View): RouteSummaryTextBinding = DataBindingUtil.bind<RouteSummaryTextBinding>(view)!!
}
