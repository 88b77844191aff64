/*
 * Deserializes an autocomplete reply into three groups: address and free-word matches as Poi
 * items, plus category matches as CategoryItem items.
 */
package com.lanretix.naviwalkplus.infra.response.autocomplete

import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.domainmodel.poi.Poi
import com.lanretix.naviwalkplus.infra.Items
import kotlinx.serialization.Serializable

@Serializable
data class AutoCompleteResponse(
    val address: Items<Poi>,
    val freeword: Items<Poi>,
    val category: Items<CategoryItem>
)
