/*
 * Header row with a title and a button title. Both are packed into a CommonListButtonHeaderUiModel
 * at construction and bound through setState.
 */
package app.commonlist

import android.view.View
import androidx.databinding.DataBindingUtil
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding2.ItemBinding
import app.style.TextValue
import app.ui.callbacks.ClickDispatcher
import com.lanretix.naviwalkplus.R

class ButtonHeaderItem(
    title: TextValue.ResourceText,
    buttonTitle: TextValue.ResourceText,
    showDivider: Boolean = false,
    internal val onClick: () -> Unit
) : BindingItem<ItemBinding>() {
    /**
     * The icon is always null here, so hasIcon in the model is false, and the divider stays hidden
     * unless showDivider is passed as true.
     */
    private val item = CommonListButtonHeaderUiModel(
        title = title,
        icon = null,
        buttonTitle = buttonTitle,
        showDivider = showDivider,
    )

    override fun getLayout() = R.layout.item_platform_common_list_header

    override fun bind(viewBinding: ItemBinding, position: Int) {
        viewBinding.setState(item)
        val title = viewBinding.title
        // The listener goes on the title view, not the root, and is a ClickDispatcher built from
        // this item and 2; onClick is never called directly in this class.
        title.setOnClickListener(
            ClickDispatcher(this, 2)
        )
    }

    override fun initializeViewBinding(itemView: View): ItemBinding {
        return DataBindingUtil.bind<ItemBinding>(itemView)!!
    }
}
