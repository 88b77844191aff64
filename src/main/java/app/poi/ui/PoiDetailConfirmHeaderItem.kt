/*
 * Groupie item that shows a header model in the shop_info layout. initializeViewBinding creates
 * the data binding for the view, and bind casts that same binding back and sets the model on it.
 * The !! throws if the view has no data binding.
 */
package app.poi.ui

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.ShopInfoBinding
import app.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem

class PoiDetailConfirmHeaderItem(
    shop: PoiDetailConfirmHeaderUiModel,
) : BindingItem<ViewBinding>() {
    val uiModel = shop

    override fun getLayout(): Int = R.layout.shop_info

    override fun bind(viewBinding: ViewBinding, index: Int) {
        val binding = viewBinding as ShopInfoBinding
        binding.setShop(uiModel)
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        val binding = DataBindingUtil.bind<ShopInfoBinding>(view)!!
        return binding
    }
}
