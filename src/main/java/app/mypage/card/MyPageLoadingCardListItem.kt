/*
 * A Groupie list item for a MyPage loading card that binds its MyPageLoadingCardUiModel into the
 * simple_title layout through data binding.
 */
package app.mypage.card

import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.SimpleTitleBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R

data class MyPageLoadingCardListItem(
    private val uiModel: MyPageLoadingCardUiModel
) : BindableItem<SimpleTitleBinding>() {

    override fun getLayout(): Int = R.layout.simple_title

    override fun bind(viewBinding: SimpleTitleBinding, position: Int) {
        viewBinding.setItem(uiModel)
    }

    override fun initializeViewBinding(view: View): SimpleTitleBinding = DataBindingUtil.bind<SimpleTitleBinding>(view)!!

}
