/*
 * One hourly forecast cell: inflates info_row and passes the whole UI model to the binding's item
 * variable.
 */
package app.weather.forecast

import androidx.databinding.DataBindingUtil
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding.InfoRowBinding
import com.lanretix.naviwalkplus.R

data class HourlyWeatherForecastItem(
    val uiModel: HourlyWeatherForecastUiModel
) : BindingItem<InfoRowBinding>() {
    override fun getLayout(): Int = R.layout.info_row

    override fun initializeViewBinding(view: View): InfoRowBinding {
        // The `!!` throws if the view has no data binding.
        return DataBindingUtil.bind<InfoRowBinding>(view)!!
    }

    override fun bind(binding: InfoRowBinding, position: Int) {
        binding.setItem(uiModel)
    }
}
