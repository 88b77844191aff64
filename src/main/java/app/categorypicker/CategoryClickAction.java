package app.categorypicker;

import Jd.D_2;

import Wd.a_2;

import Wd.l;

import com.lanretix.naviwalkplus.domainmodel.poi.CategoryType;

/**
 * Binds one item to the click handler so that a callback with no arguments can report the item's
 * category.
 */
public final class CategoryClickAction implements a_2 {
    public final l<CategoryType, D_2> onCategoryClick;
    public final CategoryItemUiModel item;

    public CategoryClickAction(l<? super CategoryType, D_2> function1, CategoryItemUiModel categoryItemUiModel) {
        this.onCategoryClick = (l<CategoryType, D_2>) function1;
        this.item = categoryItemUiModel;
    }

    @Override
    public final Object invoke() {
        this.onCategoryClick.invoke(this.item.categoryType);
        return D_2.a;
    }
}
