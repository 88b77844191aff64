package app.commonlist

import android.net.Uri
import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding2.TextImageBindingBase
import app.style.TextValue
import app.ui.image.DrawableValue
import Nc.a_2
import com.lanretix.naviwalkplus.R

class CommonListExternalLinkItem(
    title: TextValue,
    linkUri: Uri,
    serviceIcon: DrawableValue? = null,
    clickAction: (Uri) -> Unit
) : a_2() {

    /**
     * The click action gets linkUri, so one handler can serve several links.
     */
    val uiModel = CommonListExternalLinkUiModel(
        title,
        linkUri,
        serviceIcon,
        clickAction
    )

    override fun f() = R.layout.text_image_binding_base

    /**
     * Without serviceIcon the row still binds, with a null icon.
     */
    override fun k(viewBinding: ViewBinding, position: Int) {
        (viewBinding as TextImageBindingBase).setItem(uiModel)
    }

    /**
     * Must bind TextImageBindingBase, the class k casts to.
     */
    override fun l(view: View): ViewBinding {
        return TextImageBindingBase.bind(view)
    }
}
