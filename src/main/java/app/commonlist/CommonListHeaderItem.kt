package app.commonlist

import android.view.View
import androidx.viewbinding.ViewBinding
import app.databinding2.ViewTextBindingBase
import app.style.TextValue
import app.ui.image.DrawableValue
import Nc.a_2
import com.lanretix.naviwalkplus.R

class CommonListHeaderItem(
    title: TextValue,
    icon: DrawableValue? = null,
    showDivider: Boolean = false,
    maxLines: Int = 1
) : a_2() {

    val uiModel = CommonListHeaderUiModel(title, icon, showDivider, maxLines)

    override fun f() = R.layout.view_text_binding_base

    /**
     * Header rows with equal uiModels match; anything else falls back to equals. The model holds
     * no lambda, so its equality comes from its fields alone.
     */
    override fun g(other: Mc.h): Boolean =
        (other as? CommonListHeaderItem)?.uiModel == uiModel || this.equals(other)

    /**
     * Equal uiModels give true here without calling super.h.
     */
    override fun h(other: Mc.h): Boolean =
        (other as? CommonListHeaderItem)?.uiModel == uiModel || super.h(other)

    override fun k(binding: ViewBinding, position: Int) {
        (binding as ViewTextBindingBase).setItem(uiModel)
    }

    /**
     * Must bind ViewTextBindingBase, the class k casts to.
     */
    override fun l(view: View): ViewBinding {
        return ViewTextBindingBase.bind(view)
    }
}
