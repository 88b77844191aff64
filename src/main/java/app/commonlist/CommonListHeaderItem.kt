/*
 * Renders a section header with a title, optional icon, divider and line limit, binding its UI
 * model to view_text_binding_base.
 */
package app.commonlist

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewbinding.ViewBinding
import app.databinding2.ViewTextBindingBase
import app.style.TextValue
import app.ui.image.DrawableValue
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R
class CommonListHeaderItem(
    title: TextValue,
    icon: DrawableValue? = null,
    showDivider: Boolean = false,
    maxLines: Int = 1
) : BindableItem<ViewBinding>() {

    val uiModel = CommonListHeaderUiModel(title, icon, showDivider, maxLines)

    override fun getLayout() = R.layout.view_text_binding_base

    /**
     * Two headers whose models are equal have the same content; model equality covers title, icon,
     * divider and maxLines.
     */
    override fun hasSameContentAs(other: com.xwray.groupie.Item<*>): Boolean =
        (other as? CommonListHeaderItem)?.uiModel == uiModel || this.equals(other)

    /**
     * Equal models also make two headers the same item, so a header with an unchanged model is
     * matched as the same row; otherwise the base check decides.
     */
    override fun isSameAs(other: com.xwray.groupie.Item<*>): Boolean =
        (other as? CommonListHeaderItem)?.uiModel == uiModel || super.isSameAs(other)

    override fun bind(binding: ViewBinding, position: Int) {
        (binding as ViewTextBindingBase).setItem(uiModel)
    }

    /**
     * Must bind ViewTextBindingBase, the class bind casts to.
     */
    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<ViewTextBindingBase>(view)!!
    }
}
