/*
 * Binds one category item to a click callback: invoking the action with no arguments passes that
 * item's category type to the callback and returns Unit.
 */
package app.categorypicker;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType;

public final class CategoryClickAction implements Function0 {
    public final Function1<CategoryType, Unit> onCategoryClick;
    public final CategoryItemUiModel item;

    public CategoryClickAction(Function1<? super CategoryType, Unit> function1, CategoryItemUiModel categoryItemUiModel) {
        this.onCategoryClick = (Function1<CategoryType, Unit>) function1;
        this.item = categoryItemUiModel;
    }

    @Override
    public final Object invoke() {
        // The category type is read from the item each time the action runs, not when the action
        // is built.
        this.onCategoryClick.invoke(this.item.getCategoryType());
        return kotlin.Unit.INSTANCE;
    }
}
