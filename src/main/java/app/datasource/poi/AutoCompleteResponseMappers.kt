package app.datasource.poi

import app.factory.AutoComplete
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.infra.Items
import com.lanretix.naviwalkplus.infra.response.autocomplete.AutoCompleteResponse

/**
 * フリーワード自動補完のレスポンスを候補種別ごとのリストにする
 */
internal fun AutoCompleteResponse.toAutoComplete(): AutoComplete =
    AutoComplete(
        freeWordList = freeword.items,
        addressList = address.items,
        categoryList = category.items,
    )

/**
 * 駅候補のレスポンスからカテゴリ付きPOIだけを取り出す
 */
internal fun Items<Poi>.toStation(): List<Poi.CategorizedPoi> =
    items.filterIsInstance<Poi.CategorizedPoi>()
