package app.commonlist

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import app.arrays.ArrayValue
import app.arrays.ArrayValue.ArrayValueHelper
import app.databinding2.SwitchItemBinding
import app.style.TextValue
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R
abstract class CommonListSelectableItem(
    val title: TextValue.ResourceText,
    subText: TextValue?,
    @DrawableRes iconId: Int?,
    checked: Boolean,
    enableType: CommonListSwitchUiModel.EnableType
) : BindableItem<ViewBinding>(title.toString().hashCode().toLong()), ArrayValue {
    /**
     * checked is fixed when the model is built, so a new state needs a new item.
     */
    val uiModel = CommonListSwitchUiModel(title, subText, iconId, checked, enableType)

    /**
     * As in CommonListCheckItem, values includes the checked state, so two items with the same
     * title but different states have different values.
     */
    override fun getValues(): Array<Any?> = arrayOf<Any?>(this.title.toString(), uiModel.checked)

    override fun equals(other: Any?): Boolean = ArrayValueHelper.isEqual(this, other)

    override fun getLayout() = R.layout.switch_item

    override fun hashCode(): Int = ArrayValueHelper.computeHashCode(this)

    /**
     * Set before executePendingBindings so that call runs with this row's model in place.
     */
    override fun bind(binding: ViewBinding, position: Int) {
        (binding as SwitchItemBinding).also {
            it.setSwitchItem(uiModel)
            it.executePendingBindings()
        }
    }

    /**
     * Must bind SwitchItemBinding, the class bind casts to.
     */
    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<SwitchItemBinding>(view)!!
    }
}
