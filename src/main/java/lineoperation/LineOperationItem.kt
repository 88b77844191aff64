/*
 * Shows one line-operation model as a Groupie list row in the station_info layout, bound through
 * data binding, with an optional click action. The list differ treats rows with the same line name
 * as the same item. It redraws a row only when the line name, status or sub text changes, so
 * changes to the other fields alone are not detected.
 */
package lineoperation

import androidx.databinding.DataBindingUtil
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding5.StationInfoBinding
import com.lanretix.naviwalkplus.R

class LineOperationItem(
    val uiModel: LineOperationItemUiModel
) : BindableItem<ViewBinding>() {

    override fun getLayout(): Int = R.layout.station_info

    override fun hasSameContentAs(other: Item<*>): Boolean {
        return when (other) {
            // Same content when the displayed texts match
            is LineOperationItem -> uiModel.lineName == other.uiModel.lineName &&
                uiModel.status == other.uiModel.status &&
                uiModel.subText == other.uiModel.subText
            else -> equals(other)
        }
    }

    override fun isSameAs(other: Item<*>): Boolean {
        return when (other) {
            is LineOperationItem -> uiModel.lineName == other.uiModel.lineName
            else -> super.isSameAs(other)
        }
    }

    override fun bind(viewBinding: ViewBinding, position: Int) {
        val binding = viewBinding as StationInfoBinding
        binding.setStationInfo(uiModel)
        if (uiModel.hasClickAction) {
            binding.root.setOnClickListener { uiModel.clickAction?.invoke() }
        } else {
            // The listener is cleared so that a reused row does not keep the click handler of the
            // row it showed before.
            binding.root.setOnClickListener(null)
        }
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        // Throws if the view was not inflated from a data-binding layout.
        return DataBindingUtil.bind<StationInfoBinding>(view)!!
    }
}
