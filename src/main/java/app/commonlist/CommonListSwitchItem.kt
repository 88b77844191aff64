/*
 * Groupie row that shows the common switch layout through data binding; bind writes nothing to the
 * binding for any position.
 */
package app.commonlist

import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding2.EmptyBindingBase
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import com.lanretix.naviwalkplus.R

class CommonListSwitchItem : BindingItem<EmptyBindingBase>() {
    override fun getLayout() = R.layout.item_common_list_switch
    override fun bind(binding: EmptyBindingBase, position: Int) {}
    /**
     * Throws at bind time if the inflated layout has no data binding root.
     */
    override fun initializeViewBinding(view: View) = DataBindingUtil.bind<EmptyBindingBase>(view)!!
}
