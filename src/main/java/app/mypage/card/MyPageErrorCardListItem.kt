/*
 * A Groupie list item for the MyPage error card: it uses the setting_item layout and hands its
 * MyPageErrorCardUiModel to the generated data binding.
 */
package app.mypage.card

import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.SettingItemBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R

/**
 * このリストはエラーとして表示する
 */
data class MyPageErrorCardListItem(
    private val uiModel: MyPageErrorCardUiModel
) : BindableItem<SettingItemBinding>() {

    override fun getLayout(): Int = R.layout.setting_item

    override fun bind(viewBinding: SettingItemBinding, position: Int) {
        viewBinding.setItem(uiModel)
    }

    /**
     * DataBindingUtil.bind returns null when the view is not a data-binding layout, and the !!
     * then throws instead of returning a binding.
     */
    override fun initializeViewBinding(view: View): SettingItemBinding = DataBindingUtil.bind<SettingItemBinding>(view)!!

}
