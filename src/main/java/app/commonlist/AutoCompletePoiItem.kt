/*
 * Shows a Poi as an autocomplete row with its name, tinted icon, category and address, and reports
 * a click by passing the Poi to onClick. The row model is built once from the Poi when the item is
 * created. Clicks go through a PoiClickListener, which reads the poi and onClick fields back from
 * this item, which is why both are internal rather than private.
 */
package app.commonlist

import androidx.databinding.DataBindingUtil
import app.display.getSmallCategoryName
import app.display.iconRes
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.arrays.ArrayValue
import app.databinding2.ItemDetailBinding
import app.style.ColorValue
import app.ui.image.DrawableValue
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.R

class AutoCompletePoiItem(
    internal val poi: Poi,
    internal val onClick: (Poi) -> Unit
) : BindingItem<ItemDetailBinding>(), ArrayValue {

    /**
     * The poi goes into values. equals and hashCode below hand this item to
     * ArrayValueHelper.
     */
    override fun getValues(): Array<Any?> = arrayOf<Any?>(poi)

    private val uiModel = poi.let { poi ->
        AutoCompleteItemUiModel(
            name = poi.name,
            icon = DrawableValue.ResourceWithTint(poi.iconRes, ColorValue.ResourceColor(R.color.gray_icon)),
            categoryName = when(poi) {
                is Poi.Spot -> poi.categories.getSmallCategoryName()
                is Poi.CategorizedPoi -> poi.categories.getSmallCategoryName()
                else -> null
            },
            addressName = poi.addressName
        )
    }

    override fun equals(other: Any?): Boolean {
        return ArrayValue.ArrayValueHelper.isEqual(this, other)
    }

    override fun hashCode(): Int {
        return ArrayValue.ArrayValueHelper.computeHashCode(this)
    }

    override fun getLayout() = R.layout.item_autocomplete_poi

    override fun bind(viewBinding: ItemDetailBinding, position: Int) {
        // A new listener is set on every bind, so a recycled row view always calls back with this
        // item's Poi and never with the Poi of the item it showed before.
        viewBinding.root.setOnClickListener(PoiClickListener(this))
        viewBinding.setItem(uiModel)
    }

    override fun initializeViewBinding(itemView: View): ItemDetailBinding {
        return DataBindingUtil.bind<ItemDetailBinding>(itemView)!!
    }
}
