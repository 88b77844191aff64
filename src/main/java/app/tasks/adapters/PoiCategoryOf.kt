package app.tasks.adapters

import android.content.Context
import app.poi.display.getCategoryLabelRes
import com.lanretix.naviwalkplus.domainmodel.poi.Category
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryItem
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType

/**
 * The search category for a picked category type: named by its label, with one Category per code
 * (a type such as BANK joins several codes with dots).
 */
fun poiCategoryOf(categoryType: CategoryType, context: Context): CategoryItem {
    val name = context.getString(categoryType.getCategoryLabelRes())
    return CategoryItem(name, categoryType.categoryCode.split('.').map { Category(code = it, name = name) })
}
