/*
 * Bundles three autocomplete result lists: free-word POIs, address POIs and category items.
 */
package app.factory

import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.domainmodel.poi.Poi

data class AutoComplete(
    val freeWordList: List<Poi>,
    val addressList: List<Poi>,
    val categoryList: List<CategoryItem>,
)
