package app.commonlist

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.arrays.ArrayValue
import app.arrays.ArrayValue.ArrayValueHelper
import app.databinding2.CheckableItemBinding
import app.handlers.ViewPagerCallbackAction
import app.style.TextValue
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R
/**
 * The superclass value comes from model.toString() only, so rows whose text matches share it
 * whatever their checked state or action; values carry the checked state too.
 */
abstract class CommonListCheckItem(
    val model: TextValue.RawText,
    checked: Boolean,
    onCheckedChangeAction: ViewPagerCallbackAction
) : BindableItem<ViewBinding>(model.toString().hashCode().toLong()), ArrayValue {

    val uiModel = CommonListCheckUiModel(
        mainText = model,
        checked = checked,
        onCheckedChangeAction = { onCheckedChangeAction(it) }
    )

    /**
     * The callback is left out of values; the checked state is in, as in CommonListSelectableItem.
     */
    override fun getValues(): Array<Any?> = arrayOf<Any?>(this.model.toString(), uiModel.checked)

    override fun equals(other: Any?): Boolean = ArrayValueHelper.isEqual(this, other)

    override fun getLayout() = R.layout.checkable_item

    override fun hashCode(): Int = ArrayValueHelper.computeHashCode(this)

    override fun bind(binding: ViewBinding, position: Int) {
        (binding as CheckableItemBinding).apply {
            // Set before executePendingBindings so that call runs with this row's model in place.
            setCheckableState(uiModel)
            executePendingBindings()
        }
    }

    /**
     * Must bind the same class that k casts to, or k throws ClassCastException.
     */
    override fun initializeViewBinding(view: View): ViewBinding {
        return DataBindingUtil.bind<CheckableItemBinding>(view)!!
    }
}
