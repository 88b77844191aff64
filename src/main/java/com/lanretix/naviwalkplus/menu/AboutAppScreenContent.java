/*
 * Supplies the Compose content for the about screen as a two-argument function that receives a
 * Composer and a change mask. When recomposition cannot be skipped, it reads the fragment's view
 * model and collects its separator as state. It then passes the separator, the toolbar state and
 * two actions to AboutScreen.
 */
package com.lanretix.naviwalkplus.menu;

import app.mypage.actions.ActionWithArgument;
import app.mypage.actions.ClickAction;

import menu.AboutAppViewModel;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.platform.ComposeView;

import app.about.AboutScreenKt;

public final class AboutAppScreenContent implements Function2<Object, Object, Object> {
    public final ComposeView $composeView;
    public final AboutAppFragment this$0;

    public AboutAppScreenContent(AboutAppFragment aboutAppFragment, ComposeView composeView) {
        this.this$0 = aboutAppFragment;
        this.$composeView = composeView;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object num) {
        Composer composer2 = (Composer) composer;
        // The mask keeps bits 0, 1 and 3 (value 11). A result of exactly 2 while the composer is
        // skipping skips the group: num 2 skips, while num 3 gives 3 and recomposes.
        if ((((Number) num).intValue() & 11) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            AboutAppFragment aboutAppFragment = this.this$0;
            AboutAppViewModel aboutAppViewModel = aboutAppFragment.getViewModel();
            aboutAppViewModel.getClass();
            composer2.startReplaceableGroup(-1049740095);
            Object obj = " - ";
            // Until the separator source emits, the state holds the initial string of space, dash,
            // space.
            String subtitleCollectSeparator = (String) SnapshotStateKt.collectAsState(aboutAppViewModel.getSeparator(), obj, null, composer2, 56, 2).getValue();
            composer2.endReplaceableGroup();
            AboutScreenKt.AboutScreen(subtitleCollectSeparator, (aboutAppFragment.getViewModel()).getToolbarState(), new ClickAction(aboutAppFragment, 2), new ActionWithArgument(3, aboutAppFragment, this.$composeView), composer2, 64);
        }
        return Unit.INSTANCE;
    }
}
