/*
 * A Compose content lambda that draws the app top bar from a toolbar model and a back-click
 * callback, both fixed at construction. The generic invoke unboxes the composer and change flags
 * and forwards them to the typed invoke, which either skips or calls AppTopBar with null as its
 * third argument.
 */
package com.lanretix.naviwalkplus.route.evtatec.areasetting;

import kotlin.Unit;

import app.ui.components.TopBarKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import app.toolbar.ToolbarUiModel;

import androidx.compose.runtime.Composer;

public final class AreaSettingTopBarContent implements Function2 {
    /**
     * Shown by AppTopBar as the toolbar's content.
     */
    public final ToolbarUiModel state;
    /**
     * Passed to AppTopBar unchanged and run when the bar's back control is pressed.
     */
    public final Function0<Unit> onBackClick;

    public AreaSettingTopBarContent(ToolbarUiModel toolbarUiModel, Function0<Unit> onBackClick) {
        this.state = toolbarUiModel;
        this.onBackClick = onBackClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // Nothing changed since the last composition, so skip it.
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            TopBarKt.AppTopBar(this.state, this.onBackClick, null, composer, 8, 4);
        }
    }
}
