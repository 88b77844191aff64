package app.routesummary

import android.view.View
import com.lanretix.naviwalkplus.route.routesummary.RouteSummaryListItemUiModel
import databinding.RouteSummaryBinding

class RouteSummaryActionItem(
    val model: RouteSummaryListItemUiModel,
    val onClick: () -> Unit
) : Nc.a_2<RouteSummaryBinding>() {
    override fun f(): Int = 2131493160

    override fun k(binding: RouteSummaryBinding, position: Int) {
        binding.apply {
            summary = this@RouteSummaryActionItem.model
            // The whole row is the click target, and each bind sets a fresh listener that calls
            // onClick.
            root.setOnClickListener(ItemClickListener(this@RouteSummaryActionItem, 0))
        }
    }

    override fun l(view: View): RouteSummaryBinding = RouteSummaryBinding.bind(view)
}
