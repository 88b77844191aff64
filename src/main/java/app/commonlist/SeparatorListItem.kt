/*
 * Shows the spacer layout as a list row that carries no data.
 */
package app.commonlist

import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import androidx.databinding.DataBindingUtil
import android.view.View
import app.databinding2.SpacerBinding
import com.lanretix.naviwalkplus.R

class SeparatorListItem : BindingItem<SpacerBinding>() {

    override fun getLayout() = R.layout.item_spacer

    override fun initializeViewBinding(view: View) = DataBindingUtil.bind<SpacerBinding>(view)!!

    /**
     * Nothing to bind, since the layout is static and needs no per-position state.
     */
    override fun bind(binding: SpacerBinding, position: Int) {
    }
}
