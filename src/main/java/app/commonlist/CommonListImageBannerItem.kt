/*
 * Shows an image banner loaded from a URL with a fallback drawable, binding its model to
 * image_binding_base.
 */
package app.commonlist

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewbinding.ViewBinding
import app.databinding2.ImageBindingBase
import app.ui.image.DrawableValue
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R
/**
 * Image banner element; clicking the root view invokes [onClick].
 */
class CommonListImageBannerItem(
    url: String,
    errorDrawable: DrawableValue.Resource,
    val onClick: () -> Unit
) : BindableItem<ViewBinding>() {

    val uiModel = CommonListImageBannerUiModel(url, errorDrawable)

    override fun getLayout() = R.layout.image_binding_base

    override fun bind(viewBinding: ViewBinding, position: Int) {
        (viewBinding as ImageBindingBase).also {
            it.setItem(uiModel)
            // The listener is set on every bind and replaces any listener left by an earlier item
            // on this recycled view, so clicks reach this item's onClick.
            it.root.setOnClickListener { onClick() }
        }
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<ImageBindingBase>(view)!!
    }
}
