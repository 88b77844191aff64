/*
 * Shows a link row with a title and an optional service icon as a Groupie item, binding its UI
 * model to text_image_binding_base.
 */
package app.commonlist

import android.net.Uri
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewbinding.ViewBinding
import app.databinding2.TextImageBindingBase
import app.style.TextValue
import app.ui.image.DrawableValue
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R
class CommonListExternalLinkItem(
    title: TextValue,
    linkUri: Uri,
    serviceIcon: DrawableValue? = null,
    clickAction: (Uri) -> Unit
) : BindableItem<ViewBinding>() {

    val uiModel = CommonListExternalLinkUiModel(
        title,
        linkUri,
        serviceIcon,
        clickAction
    )

    override fun getLayout() = R.layout.text_image_binding_base

    /**
     * Each bind sets the same model built in the constructor, so a rebound view shows this item's
     * fixed title, link and icon.
     */
    override fun bind(viewBinding: ViewBinding, position: Int) {
        (viewBinding as TextImageBindingBase).setItem(uiModel)
    }

    /**
     * Must bind TextImageBindingBase, the class bind casts to.
     */
    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<TextImageBindingBase>(view)!!
    }
}
