/*
 * Shows one help card as a list item, inflating one image-and-text child per view model into the
 * header layout's root layout each time it is bound.
 */
package ui.mypagehelp

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.R
import app.binding.ItemImageTextBinding
import app.binding.ListHeaderBinding
import com.xwray.groupie.viewbinding.BindableItem
data class MyPageHelpCardListItem(
    private val uiModel: MyPageHelpCardUiModel
) : BindableItem<ListHeaderBinding>() {

    override fun getLayout(): Int = R.layout.list_header

    override fun bind(viewBinding: ListHeaderBinding, position: Int) {
        with(viewBinding.rootLayout) {
            // Recycled views keep their earlier children, which would pile up without this.
            removeAllViews()
            uiModel.viewUiModels.forEach {
                // Children are inflated unattached in list order, and addView then attaches each
                // one.
                addView(
                    DataBindingUtil.inflate<ItemImageTextBinding>(
                        LayoutInflater.from(viewBinding.root.context),
                        R.layout.my_page_help_view, null, false
                    ).apply {
                        // Hands the view model, including its click lambda, to the child's layout
                        // variable.
                        item = it
                    }.root
                )
            }
        }
    }

    override fun initializeViewBinding(view: View): ListHeaderBinding {
        // The !! throws when the layout has no data binding.
        return DataBindingUtil.bind<ListHeaderBinding>(view)!!
    }
}
