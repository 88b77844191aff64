package app.tasks.adapters

import android.content.Context
import app.poi.display.getCategoryLabelRes
import com.lanretix.naviwalkplus.domainmodel.poi.Category
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType

/**
 * The search category of a category type: its display name, and one category per code (some types
 * join several codes with dots).
 */
fun poiCategoryOf(categoryType: CategoryType, context: Context): CategoryItem =
    CategoryItem(
        context.getString(categoryType.getCategoryLabelRes()),
        categoryType.categoryCode.split('.').map { Category(code = it) },
    )
