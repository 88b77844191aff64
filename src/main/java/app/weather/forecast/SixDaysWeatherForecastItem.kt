/*
 * One day row of the six-day forecast: inflates detail_row and hands its UI model to the binding's
 * item variable.
 */
package app.weather.forecast

import androidx.databinding.DataBindingUtil
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding.DetailRowBinding
import com.lanretix.naviwalkplus.R

data class SixDaysWeatherForecastItem(
    val uiModel: SixDaysWeatherForecastUiModel
) : BindingItem<DetailRowBinding>() {
    override fun getLayout(): Int = R.layout.detail_row

    override fun initializeViewBinding(view: View): DetailRowBinding {
        // The `!!` throws if the view has no data binding.
        return DataBindingUtil.bind<DetailRowBinding>(view)!!
    }

    override fun bind(binding: DetailRowBinding, position: Int) {
        binding.setItem(uiModel)
    }
}
