/*
 * Supplies the composable content for CategoryListFragment's ComposeView. When the composer is not
 * skipping, it builds three callbacks from the fragment and the view and passes them, with the
 * view model's category items and dialog state, to CategoryListScreen.
 */
package com.lanretix.naviwalkplus.poi.category;

import app.mypage.actions.ActionDispatcher;
import app.mypage.actions.MixedUiThunk;

import kotlin.Unit;

import app.addresslist.NavigationAction;

import kotlin.jvm.functions.Function2;

import app.categorypicker.CategoryListScreenKt;
import app.categorypicker.CategoryPickerViewModel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.ComposeView;

public final class CategoryListContent implements Function2 {
    /**
     * Held so each composition pass builds its callbacks against the same fragment and view.
     */
    public final CategoryListFragment $fragment;
    public final ComposeView $composeView;

    public CategoryListContent(CategoryListFragment categoryListFragment, ComposeView composeView) {
        this.$fragment = categoryListFragment;
        this.$composeView = composeView;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Compose may skip this group when nothing changed and the composer is skipping
        if ((((Number) obj2).intValue() & 11) != 2 || !composer.getSkipping()) {
            CategoryListFragment categoryListFragment = this.$fragment;
            ActionDispatcher actionDispatcher = new ActionDispatcher(categoryListFragment, 2);
            // The only callback that also receives the ComposeView; the other two take just the
            // fragment.
            NavigationAction navigationAction = new NavigationAction(1, this.$composeView, this.$fragment);
            MixedUiThunk mixedUiThunk = new MixedUiThunk(this.$fragment, 2);
            // The view model is read once for the items and again for the dialog state. Both are
            // passed to the screen unchanged.
            CategoryListScreenKt.CategoryListScreen(categoryListFragment.getViewModel().categoryItems,
                    categoryListFragment.getViewModel().dialogState, actionDispatcher, (kotlin.jvm.functions.Function1) navigationAction, (kotlin.jvm.functions.Function0) mixedUiThunk, composer, 72);
            return Unit.INSTANCE;
        }
        // Reached only when the changed bits masked with 11 equal 2 and the composer is skipping;
        // the group's previous output is kept.
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
