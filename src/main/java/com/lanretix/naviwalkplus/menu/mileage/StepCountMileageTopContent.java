/*
 * Compose content lambda that draws StatusScreens.ScreenScaffold for the fragment's view model,
 * with two action handlers built from the fragment, or skips the group when Compose allows it.
 */
package com.lanretix.naviwalkplus.menu.mileage;

import app.ui.callbacks2.ButtonActionHandler;
import app.ui.callbacks2.UiActionHandler;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import app.about.StatusScreens;

public final class StepCountMileageTopContent implements Function2 {

    public final StepCountMileageTopFragment fragment;

    public StepCountMileageTopContent(StepCountMileageTopFragment stepCountMileageTopFragment) {
        this.fragment = stepCountMileageTopFragment;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        // Skip recomposition when nothing relevant changed
        if ((((Number) changed).intValue() & 11) == 2 && composer2.getSkipping()) {
            // Skipping happens only when the masked bits equal 2 and the composer allows it; for
            // example changed 3 gives 3 & 11 = 3, so the scaffold is drawn again.
            composer2.skipToGroupEnd();
        } else {
            // Both handlers are rebuilt with 0 on every recomposition; the trailing 8 is the
            // changed bitmask passed on to ScreenScaffold.
            StatusScreens.ScreenScaffold(this.fragment.getViewModel(), new UiActionHandler(this.fragment, 0), new ButtonActionHandler(this.fragment, 0), composer2, 8);
        }
        return Unit.INSTANCE;
    }
}
