/*
 * Binds a footer row whose icon and label come from its RouteFooterType; the whole row, not just
 * the icon, runs the onClick callback.
 */
package app.route.detail2

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.adapters.bindDrawableValue
import app.adapters.bindText
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.binding2.IconTextBinding
import com.lanretix.naviwalkplus.R

class RouteFooterItem(
    val type:RouteFooterType,
    val onClick: () -> Unit,
):BindingItem<ViewBinding>() {
    override fun getLayout(): Int = R.layout.item_footer

    override fun bind(binding: ViewBinding, position: Int) {
        (binding as IconTextBinding).run {
            icon.bindDrawableValue(type.icon)
            label.bindText(type.text)
            // Set on each bind so a recycled row triggers this item's callback.
            root.setOnClickListener { onClick() }
        }//run
    }

    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<IconTextBinding>(view)!!
    }//createViewBinding
}
