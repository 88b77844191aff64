/*
 * Supplies the Compose content for the bookmark fragment. When invoked with a Composer, it reads
 * the fragment's view model. It then passes the view model's UI state, its screen state and five
 * action objects to BookmarkScaffold.
 */
package com.lanretix.naviwalkplus.route.valdevan;

import app.toolbar.ToolbarUiModel;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ValdeVanContent implements Function2 {
    /**
     * Read on each composition, so the view model is looked up again every time rather than stored
     * here.
     */
    public final ValdeVanFragment fragment;

    public ValdeVanContent(ValdeVanFragment valdeVanFragment) {
        this.fragment = valdeVanFragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // When the change flags report nothing new and the composer permits skipping, the previous
        // output is kept and the view model is not read.
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ValdeVanFragment valdeVanFragment = this.fragment;
            // Handlers are recreated on every composition but still call into the fragment's view
            // model.
            ValdeVanViewModel viewModel = valdeVanFragment.getViewModel();
            // Every action object wraps the same view model instance, so each user action from the
            // scaffold is routed there.
            ValdeVanComposables.BookmarkScaffold(viewModel.getUiState(), viewModel.getScreenState(), new ValdeVanResultHandler(viewModel), new MemberInductionAction(viewModel), new DeleteValdeVanAction(viewModel), new DispatchValdeVanEventAction(viewModel), new EditModeToggleAction(viewModel), Modifier.Companion, composer, 64, 0);
        }
        return Unit.INSTANCE;
    }
}
