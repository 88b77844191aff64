/*
 * General titled row with style, subtitle, secondary text, icon and optional click, shown as a
 * Groupie item that binds its model to item_with_title_binding_base.
 */
package app.commonlist

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewbinding.ViewBinding
import app.databinding2.ItemWithTitleBindingBase
import app.style.TextValue
import app.ui.image.DrawableValue
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R
/**
 * Element with primary text, secondary text and icon
 */
open class CommonListItem @JvmOverloads constructor(
    val title: TextValue? = null,
    val style: Int = 1,
    val subtitle: TextValue? = null,
    val secondaryText: TextValue? = null,
    val icon: DrawableValue? = null,
    val onClick: (() -> Unit)? = null
) : BindableItem<ViewBinding>() {

    /**
     * Built once from the constructor values; style defaults to 1 and every other field may be
     * null, including onClick.
     */
    val uiModel = CommonListUiModel(title, style, subtitle, secondaryText, icon, onClick)

    override fun getLayout() = R.layout.item_with_title_binding_base

    /**
     * Each bind passes the same prebuilt model, so rebinding a recycled view always shows this
     * item's values.
     */
    override fun bind(binding: ViewBinding, position: Int) {
        (binding as ItemWithTitleBindingBase).setItem(uiModel)
    }

    /**
     * Must bind ItemWithTitleBindingBase, the class bind casts to.
     */
    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<ItemWithTitleBindingBase>(view)!!
    }

    companion object {
    }
}
