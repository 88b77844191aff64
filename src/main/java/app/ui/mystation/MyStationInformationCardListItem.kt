/*
 * Groupie item that binds a station information card model to a row and fills the row's container
 * with one inflated card for each information entry.
 */
package app.ui.mystation

import androidx.databinding.DataBindingUtil
import com.xwray.groupie.viewbinding.BindableItem
import android.view.LayoutInflater
import android.view.View
import app.binding.DetailCardBinding
import app.binding.DetailRowBinding

data class MyStationInformationCardListItem(val uiModel: MyStationInformationCardUiModel) :
    BindableItem<DetailRowBinding>() {
    override fun bind(binding: DetailRowBinding, position: Int) {
        with(binding) {
            setDetail(uiModel)
            // Clearing first stops a recycled row from stacking old cards when it is bound again.
            // An empty entry list leaves the container empty.
            container.removeAllViews()
            uiModel.informationUiModels.forEach {
                // The card is inflated with no parent and not attached, and addView below attaches
                // it to the container.
                val cardBinding = DetailCardBinding.inflate(
                    LayoutInflater.from(binding.root.context),
                    null,
                    false
                )
                cardBinding.card = it
                container.addView(cardBinding.root)
            }
        }
    }

    // Layout resource of the card row.
    override fun getLayout(): Int = 2131493073

    /**
     * The non-null assertion throws if the view has no data binding.
     */
    override fun initializeViewBinding(view: View): DetailRowBinding = DataBindingUtil.bind<DetailRowBinding>(view)!!
}
