/*
 * Turns a chosen category into a navigation to the POI result screen, acting as a function from
 * the list fragment's directions companion to NavDirections.
 */
package app.categorypicker

import android.content.Context
import androidx.navigation.NavDirections
import app.tasks.adapters.poiCategoryOf
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType
import com.lanretix.naviwalkplus.poi.category.CategoryListFragment
import com.lanretix.naviwalkplus.poi.category.CategoryListFragmentDirections
import com.lanretix.naviwalkplus.uicommon.parameter.PoiResultParameter

internal class CategoryItemNavigation(private val categoryType: CategoryType, private val context: Context, private val fragment: CategoryListFragment) : (CategoryListFragmentDirections.Companion) -> NavDirections {

    /**
     * navArgs is read on each call rather than at construction, so the center POI comes from the
     * fragment's arguments at that moment.
     */
    override fun invoke(p1: CategoryListFragmentDirections.Companion): NavDirections = p1.toPoiResult(PoiResultParameter.Category(poiCategoryOf(categoryType, context), fragment.navArgs.inputArg.centerPoi))

}
