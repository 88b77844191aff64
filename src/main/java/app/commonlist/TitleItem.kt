/*
 * Title row that binds one TextValue into the route detail title layout through setTextStyle.
 */
package app.commonlist

import android.view.View
import androidx.databinding.DataBindingUtil
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding2.TextStyleBinding
import app.style.TextValue
import com.lanretix.naviwalkplus.R

class TitleItem(
    private val model: TextValue
) : BindingItem<TextStyleBinding>() {

    override fun getLayout() = R.layout.item_route_detail_title

    override fun bind(viewBinding: TextStyleBinding, position: Int) {
        viewBinding.setTextStyle(model)
    }

    override fun initializeViewBinding(itemView: View): TextStyleBinding {
        // The !! throws at once if no binding is returned, so Groupie never receives a null
        // binding.
        return DataBindingUtil.bind<TextStyleBinding>(itemView)!!
    }
}
