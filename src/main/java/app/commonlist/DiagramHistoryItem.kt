/*
 * Builds a clickable list row for one diagram history entry. The constructor turns the history's
 * line and node into a DiagramHistoryItemUiModel once, and bind hands that model to the binding
 * and attaches a listener that calls onClickAction.
 */
package app.commonlist

import androidx.databinding.DataBindingUtil
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import android.view.View
import app.databinding2.ItemHeaderBinding
import app.style.TextValue
import app.ui.routemodel.DiagramHistoryItemUiModel
import app.ui.routemodel.TransportIconUiModel
import com.lanretix.naviwalkplus.domainmodel.diagram.DiagramHistory
import com.lanretix.naviwalkplus.R

class DiagramHistoryItem(diagramHistory: DiagramHistory, val onClickAction: () -> Unit) :
    BindingItem<ItemHeaderBinding>() {

    private val uiModel: DiagramHistoryItemUiModel

    init {
        val line = diagramHistory.line
        val directionName = line.directionName
        val name = line.name
        // 方面名があれば路線名と併せて表示する
        val lineName = if (!directionName.isNullOrEmpty()) {
            TextValue.formatted(
                resId = 2131951817,
                args = arrayOf(name, directionName),
            )
        } else {
            TextValue.raw(name)
        }
        uiModel = DiagramHistoryItemUiModel(
            TransportIconUiModel.createWithDefaultSize(line.stationNumberingUrls, line.lineLabelTypes, line.lineColor, line.mobilityType),
            diagramHistory.node.name,
            lineName
        )
    }

    override fun getLayout() = R.layout.item_header

    override fun initializeViewBinding(view: View) = DataBindingUtil.bind<ItemHeaderBinding>(view)!!

    override fun bind(binding: ItemHeaderBinding, position: Int) {
        binding.setItem(uiModel)
        // Type 0 makes the listener call this item's onClickAction.
        binding.root.setOnClickListener(DiagramItemClickListener(this, 0))
    }
}
