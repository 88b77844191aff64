/*
 * Supplies the Compose content for the menu top screen, passing the fragment's view model to
 * MenuScreen unless the composer can skip this group.
 */
package com.lanretix.naviwalkplus.menu;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import app.about.MenuComposables;

public final class MenuTopScreenContent implements Function2<Object, Object, Object> {
    public final MenuTopFragment this$0;

    public MenuTopScreenContent(MenuTopFragment menuTopFragment) {
        this.this$0 = menuTopFragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        Composer composer2 = (Composer) composer;
        // With mask 11 applied, num 2 gives 2, and so does num 6 because bit 2 is masked out;
        // either one with a skipping composer skips the group, and any other result recomposes.
        if ((((Number) num).intValue() & 11) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            MenuComposables.MenuScreen(this.this$0.getViewModel(), composer2, 8);
        }
        return Unit.INSTANCE;
    }
}
