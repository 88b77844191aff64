/*
 * A Groupie list item for the MyPage induction card that binds its MyPageInductionCardUiModel into
 * the transfer_alarm_item layout.
 */
package app.mypage.card

import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.EvtaTecItemBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R

data class MyPageInductionCardListItem(
    private val uiModel: MyPageInductionCardUiModel
) : BindableItem<EvtaTecItemBinding>() {

    override fun getLayout(): Int = R.layout.transfer_alarm_item

    override fun bind(viewBinding: EvtaTecItemBinding, position: Int) {
        viewBinding.setItem(uiModel)
    }

    /**
     * Fails with a null-pointer exception if the view has no generated data binding.
     */
    override fun initializeViewBinding(view: View): EvtaTecItemBinding = DataBindingUtil.bind<EvtaTecItemBinding>(view)!!

}
