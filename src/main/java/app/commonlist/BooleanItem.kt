/*
 * Displays a fixed on/off state in the boolean layout.
 */
package app.commonlist

import androidx.databinding.DataBindingUtil
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding2.BooleanBindingBase
import com.lanretix.naviwalkplus.R

internal class BooleanItem(
    private val enabled: Boolean
) : BindingItem<BooleanBindingBase>() {

    override fun getLayout() = R.layout.view_boolean

    /**
     * The value comes only from the constructor and no listener is attached, so a change made on
     * the view is not read back by this item.
     */
    override fun bind(viewBinding: BooleanBindingBase, position: Int) {
        viewBinding.setChecked(enabled)
    }

    override fun initializeViewBinding(itemView: View): BooleanBindingBase {
        return DataBindingUtil.bind<BooleanBindingBase>(itemView)!!
    }
}
