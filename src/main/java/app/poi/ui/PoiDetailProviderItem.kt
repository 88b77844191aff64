/*
 * Groupie item that binds a provider model into the two_text layout. initializeViewBinding creates
 * the data binding, and bind casts it back to set the model. The !! throws if the view has no data
 * binding.
 */
package app.poi.ui

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding.TwoTextBinding
import app.R
import com.xwray.groupie.viewbinding.BindableItem as BindingItem

class PoiDetailProviderItem(
    uiModel: PoiDetailProviderUiModel,
) : BindingItem<ViewBinding>() {
    val uiModel: PoiDetailProviderUiModel = uiModel

    override fun bind(viewBinding: ViewBinding, index: Int) {
        val binding = viewBinding as TwoTextBinding
        binding.setItem(uiModel)
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<TwoTextBinding>(view)!!
    }

    override fun getLayout(): Int = R.layout.two_text
}
