/*
 * Groupie item that inflates the button_view layout and, on each bind, attaches an
 * ItemClickListener made from this item and the number 1 to its button.
 */
package app.minoto

import androidx.databinding.DataBindingUtil
import android.view.View
import app.routesummary.ItemClickListener
import com.lanretix.naviwalkplus.diagram.R
import app.databinding5.ButtonViewBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Setting button item that runs the click action when tapped
 */
class ActionButtonItem(
    val onClickAction: () -> Unit,
) : BindableItem<ButtonViewBinding>() {
    override fun initializeViewBinding(view: View): ButtonViewBinding {
        // The non-null assertion throws if the view carries no data binding.
        return DataBindingUtil.bind<ButtonViewBinding>(view)!!
    }

    override fun bind(viewBinding: ButtonViewBinding, position: Int) {
        viewBinding.button.setOnClickListener(ItemClickListener(this, 1))
    }

    override fun getLayout(): Int {
        return R.layout.button_view
    }
}
