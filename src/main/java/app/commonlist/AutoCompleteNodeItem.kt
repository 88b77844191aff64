/*
 * Wraps a Poi as a Groupie row for the autocomplete node layout, turning its name, ruby, address
 * and icon into an AutoCompleteNodeUiModel. The click action is not attached to any view here; it
 * travels inside the model and reaches the layout through setItem.
 */
package app.commonlist

import androidx.databinding.DataBindingUtil
import app.display.iconRes
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding2.ItemCardBinding
import app.style.ColorValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.R

class AutoCompleteNodeItem(poi: Poi, clickAction: () -> Unit) : BindingItem<ItemCardBinding>() {
    /**
     * Built once at construction, so later changes to the Poi do not show in this row; the
     * category icon is tinted with the gray icon color.
     */
    private val uiModel = poi.let { poi ->
        AutoCompleteNodeUiModel(
            nodeName = poi.name,
            nodeRuby = poi.ruby,
            addressName = poi.addressName,
            icon = DrawableValue.ResourceWithTint(poi.iconRes, ColorValue.ResourceColor(R.color.gray_icon)),
            clickAction = clickAction
        )
    }

    override fun getLayout() = R.layout.item_autocomplete_node

    override fun bind(viewBinding: ItemCardBinding, position: Int) {
        viewBinding.setItem(uiModel)
    }

    override fun initializeViewBinding(itemView: View): ItemCardBinding {
        // The !! throws if DataBindingUtil.bind returns null, so Groupie never receives a null
        // binding.
        return DataBindingUtil.bind<ItemCardBinding>(itemView)!!
    }
}
