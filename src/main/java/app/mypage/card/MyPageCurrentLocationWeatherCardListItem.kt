/*
 * A Groupie list item for My Page's current-location weather card. It inflates the weather card
 * layout, binds that view through data binding, and hands the card's UI model to the binding each
 * time the row is bound.
 */
package app.mypage.card

import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.ChipGroupBinding
import com.xwray.groupie.viewbinding.BindableItem
import com.lanretix.naviwalkplus.R
import mypage.weather.MyPageCurrentLocationWeatherCardUiModel

/**
 * マイページの現在地天気カード
 */
data class MyPageCurrentLocationWeatherCardListItem(
    private val uiModel: MyPageCurrentLocationWeatherCardUiModel
) : BindableItem<ChipGroupBinding>() {

    /**
     * Groupie inflates this layout for the row and passes the inflated view to
     * initializeViewBinding.
     */
    override fun getLayout(): Int = R.layout.my_page_list_item_current_location_weather_card

    override fun bind(viewBinding: ChipGroupBinding, position: Int) {
        // Called again each time the row is recycled, so the binding always shows this item's
        // model.
        viewBinding.setViewModel(uiModel)
    }

    /**
     * DataBindingUtil.bind returns null for a view that is not a data-binding layout, and the !!
     * then throws.
     */
    override fun initializeViewBinding(view: View): ChipGroupBinding = DataBindingUtil.bind<ChipGroupBinding>(view)!!

}
