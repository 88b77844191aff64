/*
 * View model for a category picker dialog. It holds a toolbar model titled with the category
 * string resource and a close-style back button. It also holds a list of UI items that the
 * constructor builds once from a fixed sequence of category types. The items keep the order in
 * which the types are listed, so changing that order changes the order of the picker's items.
 */
package app.categorypicker;


import kotlin.collections.CollectionsKt;


import app.style.TextValue;

import app.toolbar.BackButtonKind;

import app.toolbar.ToolbarUiModel;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.lifecycle.ViewModel;

import com.lanretix.naviwalkplus.R;
import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType;

import java.util.ArrayList;
import java.util.Iterator;

@StabilityInferred(parameters = 0)
public final class CategoryPickerViewModel extends ViewModel {
    public final ToolbarUiModel dialogState = new ToolbarUiModel(new TextValue.ResourceText(R.string.common_category), BackButtonKind.CLOSE, null, true);
    public final ArrayList categoryItems;

    public CategoryPickerViewModel() {
        // Nineteen category types; their order here becomes the order of the items.
        Iterable iterable = (Iterable) kotlin.collections.CollectionsKt.listOf(new CategoryType[]{CategoryType.CAFE, CategoryType.FAMILY_RESTAURANT, CategoryType.RAMEN, CategoryType.FAST_FOOD, CategoryType.DONMONO, CategoryType.SOBA_UDON, CategoryType.SUSHI, CategoryType.JAPANESE_FOOD, CategoryType.HOTEL, CategoryType.BANK, CategoryType.PUBLIC_BATH, CategoryType.TOILET, CategoryType.INTERNET_CAFE, CategoryType.PARK, CategoryType.SUPERMARKET, CategoryType.HUNDRED_YEN_SHOP, CategoryType.DRUG_STORE, CategoryType.HOSPITAL, CategoryType.PARKING});
        // The capacity comes from the collection size and falls back to 10 only for an iterable
        // that is not a collection; the list from listOf is a collection, so the capacity is 19.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            // Each type becomes exactly one item, so items and types match one to one and in
            // order.
            arrayList.add(new CategoryItemUiModel((CategoryType) it.next()));
        }
        this.categoryItems = arrayList;
    }
}
