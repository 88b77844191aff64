/*
 * A Groupie list row that puts its RouteSummaryListItemUiModel into the data binding and makes the
 * whole row clickable. The click goes through ItemClickListener kind 0 back to this item's
 * onClick.
 */
package app.routesummary

import android.view.View
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryListItemUiModel
import androidx.databinding.DataBindingUtil
import app.binding2.RouteSummaryBinding2 as RouteSummaryBinding

class RouteSummaryActionItem(
    val model: RouteSummaryListItemUiModel,
    val onClick: () -> Unit
) : com.xwray.groupie.viewbinding.BindableItem<RouteSummaryBinding>() {
    override fun getLayout(): Int = 2131493160

    override fun bind(binding: RouteSummaryBinding, position: Int) {
        binding.apply {
            setSummary(this@RouteSummaryActionItem.model)
            root.setOnClickListener(ItemClickListener(this@RouteSummaryActionItem, 0))
        }
    }

    /**
     * DataBindingUtil.bind returns null for a view that is not a data-binding layout root, and the
     * !! turns that into an exception.
     */
    override fun initializeViewBinding(view: View): RouteSummaryBinding = DataBindingUtil.bind<RouteSummaryBinding>(view)!!
}
