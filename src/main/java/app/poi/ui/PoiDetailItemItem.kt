/*
 * Groupie item that binds a label and value model into the item_text layout. initializeViewBinding
 * creates the data binding, and bind casts it back to set the model. The !! throws if the view has
 * no data binding.
 */
package app.poi.ui

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.ItemTextBinding
import app.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem

class PoiDetailItemItem(
    uiModel: PoiDetailItemUiModel,
) : BindingItem<ViewBinding>() {
    val uiModel = uiModel

    override fun getLayout(): Int = R.layout.item_text

    override fun bind(viewBinding: ViewBinding, index: Int) {
        val binding = viewBinding as ItemTextBinding
        binding.setItem(uiModel)
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        val binding = DataBindingUtil.bind<ItemTextBinding>(view)!!
        return binding
    }
}
