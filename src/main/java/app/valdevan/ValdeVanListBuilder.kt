package app.valdevan

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/**
 * ValdeVanListBuilder Compose 呼び出し用ヘルパー
 * - items の呼び出し部分のラムダ
 */
internal class ValdeVanListBuilder(
    val uiModel: ValdeVanUiModel,
    val onClickDisabledItem: () -> Unit,
    val onClickItem: (ValdeVanItemUiModel) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        with(listScope) {
            // The whole valdeVan is the key, so no two items may hold equal bookmarks.
            items(
                items = uiModel.itemUiModelList,
                key = { itemUiModel -> itemUiModel.valdeVan }
            ) { itemUiModel ->
                ValdeVanItems(
                    itemUiModel = itemUiModel,
                    onClickItem = {
                        if (itemUiModel.enabled) {
                            onClickItem(itemUiModel)
                        } else {
                            onClickDisabledItem()
                        }
                    }
                )
            }
        }
    }
}
