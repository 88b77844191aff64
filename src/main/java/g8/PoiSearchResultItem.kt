/*
 * A Groupie list item that shows one POI search result in a data-bound row and runs the given
 * action when the row is tapped.
 */
package g8

import androidx.databinding.DataBindingUtil
import android.view.View
import androidx.viewbinding.ViewBinding
import app.R
import app.databinding.SearchResultItemBinding
import com.xwray.groupie.viewbinding.BindableItem as BindingItem
import com.lanretix.naviwalkplus.poi.searchresult.PoiSearchResultItemUiModel

internal data class PoiSearchResultItem(
    val uiModel: PoiSearchResultItemUiModel,
    val onClickAction: () -> Unit
) : BindingItem<ViewBinding>() {
    override fun getLayout() = R.layout.search_result_item

    /**
     * Binding goes through DataBindingUtil, so the layout must be a data-binding layout, and the
     * !! throws if no binding is produced.
     */
    override fun initializeViewBinding(view: View) = DataBindingUtil.bind<SearchResultItemBinding>(view)!!

    override fun bind(binding: ViewBinding, position: Int) = (binding as SearchResultItemBinding).run {
        setItem(uiModel)

        // The listener is set again on every bind, so a recycled row calls this item's action.
        root.setOnClickListener {
            onClickAction()
        }
    }
}
