/*
 * The today summary row: inflates summary_row and hands its UI model to the binding's item
 * variable.
 */
package app.weather.forecast

import androidx.databinding.DataBindingUtil
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import app.databinding.SummaryRowBinding
import com.lanretix.naviwalkplus.R

data class TodayWeatherForecastItem(
    val uiModel: TodayWeatherForecastUiModel
) : BindingItem<SummaryRowBinding>() {
    override fun getLayout(): Int = R.layout.summary_row

    override fun initializeViewBinding(view: View): SummaryRowBinding {
        // The `!!` throws if the view has no data binding.
        return DataBindingUtil.bind<SummaryRowBinding>(view)!!
    }

    override fun bind(binding: SummaryRowBinding, position: Int) {
        binding.setItem(uiModel)
    }
}
