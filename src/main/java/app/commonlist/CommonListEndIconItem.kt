/*
 * Wraps a clickable row with an icon, main text and optional title as a Groupie item. The
 * constructor builds its UI model once, and bind hands that model to the item_binding_base data
 * binding.
 */
package app.commonlist

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewbinding.ViewBinding
import app.databinding2.ItemBindingBase
import app.style.TextValue
import app.ui.image.DrawableValue
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R
/**
 * Element with primary text, secondary text and icon
 */
class CommonListEndIconItem(
    icon: DrawableValue.Resource,
    mainText: TextValue,
    titleText: TextValue.ResourceText? = null,
    showAsPlaceHolder: Boolean = false,
    clickAction: () -> Unit
) : BindableItem<ViewBinding>() {

    /**
     * Subtext is always passed as null here, so hasSubtext in the model is false for every row
     * built by this class.
     */
    val uiModel = CommonListEndIconUiModel(
        icon,
        mainText,
        null,
        showAsPlaceHolder,
        titleText,
        clickAction
    )

    override fun getLayout() = R.layout.item_binding_base

    override fun bind(binding: ViewBinding, position: Int) {
        (binding as ItemBindingBase).setItem(uiModel)
    }

    /**
     * Must bind ItemBindingBase, the class bind casts to.
     */
    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<ItemBindingBase>(view)!!
    }
}
