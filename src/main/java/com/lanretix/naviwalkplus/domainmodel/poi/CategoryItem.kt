package com.lanretix.naviwalkplus.domainmodel.poi

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Order of categories matters, since the first one alone supplies primaryCodeOrNull.
 */
@Serializable
@Keep
@Parcelize
data class CategoryItem(
    val name: String,
    val categories: List<Category>,
) : Parcelable {
    // Code of the first category, or null when there are no categories
    val primaryCodeOrNull: String? get() = categories.firstOrNull()?.code
}
