package app.commonlist

import android.view.View
import app.databinding2.EmptyBindingBase
import app.list.BindingItem
import com.lanretix.naviwalkplus.R

class CommonListSwitchItem : BindingItem<EmptyBindingBase>() {
    override fun getLayoutResId() = R.layout.item_common_list_switch
    /**
     * Binds nothing, so position has no effect on what the row shows.
     */
    override fun bindItem(binding: EmptyBindingBase, position: Int) {}
    override fun createViewBinding(view: View) = EmptyBindingBase.bind(view)
}
