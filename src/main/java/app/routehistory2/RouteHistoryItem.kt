/*
 * Builds a Groupie list row for one route history, bound through data binding to a UI model made
 * from that history, and passes row taps to the onClick callback. When lists are diffed, two rows
 * count as the same entry when their histories share a key, and as unchanged when the histories
 * are equal.
 */
package app.routehistory2

import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding2.SummaryBinding as ItemRouteHistoryBinding
import app.routehistory.RouteHistory
import app.ui.routemodel.RouteHistoryListItemBaseUiModel
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R

class RouteHistoryItem(
    val routeHistory: RouteHistory,
    val onClick: () -> Unit
) : BindableItem<ItemRouteHistoryBinding>() {
    /**
     * Built on the first bind and reused on every later bind of this item.
     */
    val uiModel: RouteHistoryListItemUiModel by lazy {
        RouteHistoryListItemUiModel(RouteHistoryListItemBaseUiModel.fromHistory(routeHistory))
    }

    override fun getLayout(): Int = R.layout.item_route_history

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return if (other is RouteHistoryItem) {
            routeHistory == other.routeHistory
        } else {
            equals(other)
        }
    }

    /**
     * Matching by key lets a row whose history changed but kept its key be updated in place rather
     * than removed and re-added.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return if (other is RouteHistoryItem) {
            routeHistory.key == other.routeHistory.key
        } else {
            super.isSameAs(other)
        }
    }

    override fun bind(binding: ItemRouteHistoryBinding, position: Int) {
        with(binding) {
            setItem(uiModel)
            root.setOnClickListener {
                onClick()
            }
        }
    }

    /**
     * The non-null assertion throws if the view is not a data-binding layout root.
     */
    override fun initializeViewBinding(view: View): ItemRouteHistoryBinding = DataBindingUtil.bind<ItemRouteHistoryBinding>(view)!!
}
