/*
 * Groupie row that binds a MinoToDetailListItemUiModel to the operation_info layout and makes the
 * whole row clickable through a NavigationClickListener built from this item and 1. Groupie's diff
 * uses isSameAs to match rows between updates and hasSameContentAs to decide whether a matched row
 * needs rebinding.
 */
package app.minoto

import androidx.databinding.DataBindingUtil
import android.view.View
import app.routesummary.NavigationClickListener
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.OperationInfoBinding
import com.lanretix.naviwalkplus.diagram.minoto.MinoToDetailListItemUiModel
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Displays item in detail fragment
 */
data class MinoToDetailListItem(
    val uiModel: MinoToDetailListItemUiModel,
    val clickAction: () -> Unit,
) : BindableItem<OperationInfoBinding>() {

    override fun initializeViewBinding(view: View): OperationInfoBinding {
        return DataBindingUtil.bind<OperationInfoBinding>(view)!!
    }

    override fun bind(viewBinding: OperationInfoBinding, position: Int) {
        viewBinding.setOperationInfo(uiModel)
        viewBinding.root.setOnClickListener(NavigationClickListener(this, 1))
    }

    override fun hashCode(): Int {
        // Mixes both constructor values in the same way as the data-class equality, which compares
        // both.
        return uiModel.hashCode() * 31 + clickAction.hashCode()
    }

    /**
     * Rows match on an equal uiModel alone; the equality fallback seldom helps across mapper runs,
     * because each run builds a new CheckedToggle and that class compares by identity.
     */
    override fun isSameAs(other: Item<*>): Boolean {
        return (
                other is MinoToDetailListItem
                        && other.uiModel == uiModel
                ) || this == other
    }

    /**
     * Only section, status and detail text are compared; a change to colour, time, divider or
     * checked alone falls to the base check.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return when {
            other is MinoToDetailListItem
                    && uiModel.sectionText == other.uiModel.sectionText
                    && uiModel.statusText == other.uiModel.statusText
                    && uiModel.detailText == other.uiModel.detailText -> true

            else -> super.hasSameContentAs(other)
        }
    }

    override fun getLayout(): Int {
        return R.layout.operation_info
    }
}
