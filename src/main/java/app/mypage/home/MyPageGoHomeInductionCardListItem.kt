/*
 * Shows a MyPageGoHomeInductionUiModel as one list row of action buttons; bind only hands the
 * model to the data binding and sets no listeners itself. Equality and hash depend only on the
 * model.
 */
package app.mypage.home

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding.ActionButtonsBinding
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import com.lanretix.naviwalkplus.R

/**
 * @param uiModel ボタン表示に必要なデータ
 */
class MyPageGoHomeInductionCardListItem(
    val uiModel: MyPageGoHomeInductionUiModel,
) : BindingItem<ViewBinding>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyPageGoHomeInductionCardListItem) return false
        return uiModel == other.uiModel
    }
    override fun getLayout(): Int = R.layout.list_item_action_buttons
    override fun hashCode(): Int = uiModel.hashCode()
    override fun bind(viewBinding: ViewBinding, position: Int) {
        (viewBinding as ActionButtonsBinding).also {
            it.setItem(uiModel)
        }
    }

    /**
     * The !! throws when the row view has no data binding, and bind then casts this result to
     * ActionButtonsBinding.
     */
    override fun initializeViewBinding(itemView: View): ViewBinding = DataBindingUtil.bind<ActionButtonsBinding>(itemView)!!
    override fun toString() = "MyPageGoHomeInductionCardListItem(uiModel=$uiModel)"
}
