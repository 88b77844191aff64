package app.poi.ui

import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.ItemTextBinding
import app.ui.item.BindingItem
import app.R

class PoiDetailItemItem(
    uiModel: PoiDetailItemUiModel,
) : BindingItem() {
    val uiModel = uiModel

    override val layoutId: Int
        get() = R.layout.item_text

    override fun bindItem(viewBinding: ViewBinding, index: Int) {
        // The cast holds only for bindings made by createBinding; any other binding throws
        // ClassCastException.
        val binding = viewBinding as ItemTextBinding
        binding.setItem(uiModel)
    }

    override fun createBinding(view: View): ViewBinding {
        val binding = ItemTextBinding.bind(view)
        return binding
    }
}
