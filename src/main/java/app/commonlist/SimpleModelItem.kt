/*
 * Header row that binds a ready-made TransportDirectionHeaderUiModel into the route detail header
 * layout, with no click handling.
 */
package app.commonlist

import androidx.databinding.DataBindingUtil
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding2.TitleCardBinding
import app.ui.routemodel.TransportDirectionHeaderUiModel
import com.lanretix.naviwalkplus.R

class SimpleModelItem(
    private val model: TransportDirectionHeaderUiModel
) : BindingItem<TitleCardBinding>() {

    override fun getLayout() = R.layout.item_route_detail_header

    /**
     * The model is bound as given, so any formatting must already be done by whoever builds it.
     */
    override fun bind(viewBinding: TitleCardBinding, position: Int) {
        viewBinding.setItem(model)
    }

    override fun initializeViewBinding(itemView: View): TitleCardBinding {
        return DataBindingUtil.bind<TitleCardBinding>(itemView)!!
    }
}
