package app.valdevan

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.route.bookmark.ValdeVan
import com.lanretix.naviwalkplus.route.valdevan.ValdeVanItem

/**
 * ValdeVanListBuilder Compose 呼び出し用ヘルパー
 * - items の呼び出し部分のラムダ
 */
internal class ValdeVanListBuilder(
    val uiModel: ValdeVanUiModel,
    val onClickDisabledItem: () -> Unit,
    val onClickItem: (ValdeVan) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        with(listScope) {
            // The bookmark's stored key is the item key: unique, and a String that the list can
            // save in a Bundle (the whole valdeVan can't be).
            items(
                items = uiModel.itemUiModelList,
                key = { itemUiModel -> itemUiModel.valdeVan.key }
            ) { itemUiModel ->
                // ValdeVanItem itself routes a click on a disabled item (outside delete mode) to
                // onClickDisabledItem.
                ValdeVanItem(
                    uiModel = itemUiModel,
                    uiMode = uiModel.uiMode,
                    onClickItem = { onClickItem(itemUiModel.valdeVan) },
                    onClickDisabledItem = onClickDisabledItem,
                )
            }
        }
    }
}
