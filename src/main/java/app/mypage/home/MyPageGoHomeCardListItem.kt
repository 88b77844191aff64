/*
 * Shows a MyPageGoHomeSuccessUiModel as one list row: a binding is created from the row view and
 * filled with the model, and taps on its root call the model's clickAction. Equality and hash come
 * only from the model, so two items wrapping equal models count as the same.
 */
package app.mypage.home

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.binding.DiagramStatusBinding
import com.lanretix.naviwalkplus.R

/**
 * @param uiModel カード表示に必要なデータ
 */
class MyPageGoHomeCardListItem(
    val uiModel: MyPageGoHomeSuccessUiModel,
) : BindingItem<ViewBinding>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MyPageGoHomeCardListItem) return false
        return uiModel == other.uiModel
    }
    override fun getLayout(): Int = R.layout.list_item_diagram_status_detail
    override fun hashCode(): Int = uiModel.hashCode()
    override fun bind(viewBinding: ViewBinding, position: Int) {
        (viewBinding as DiagramStatusBinding).also {
            it.setItem(uiModel)
            it.root.setOnClickListener(
                View.OnClickListener {
                    uiModel.clickAction()
                }
            )
        }
    }
    /**
     * The !! throws if the view has no data binding, and bind casts this result to
     * DiagramStatusBinding, so the two types must match.
     */
    override fun initializeViewBinding(itemView: View): ViewBinding = DataBindingUtil.bind<DiagramStatusBinding>(itemView)!!
    override fun toString() = "MyPageGoHomeCardListItem(uiModel=$uiModel)"
}
