/*
 * A Compose content lambda that builds the transfer-alert edit screen. On each composition that is
 * not skipped, it reads the view model's current UI state and hands it to EvtaTecEditScreen. The
 * screen also receives the close button model, a back action bound to the compose view and three
 * handlers. The fragment supplies the view model, and the compose view supplies the back action.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import evtatec.ui.ActionLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.ComposeView;

public final class EvtaTecEditContent implements Function2 {
    /**
     * Held only to reach its view model on each composition.
     */
    public final EvtaTecEditFragment fragment;
    /**
     * Bound into the back action built during composition.
     */
    public final ComposeView composeView;

    public EvtaTecEditContent(EvtaTecEditFragment evtaTecEditFragment, ComposeView composeView) {
        this.fragment = evtaTecEditFragment;
        this.composeView = composeView;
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
            return;
        }
        EvtaTecEditFragment evtaTecEditFragment = this.fragment;
        // The state is read as a plain value from the view model's state holder, not collected
        // through a lifecycle helper.
        EvtaTecEditState evtaTecEditState = (EvtaTecEditState) evtaTecEditFragment.getViewModel().getUiState().getValue();
        // Built anew on each composition and passed to the screen as its Function0 back callback.
        ActionLambda navigateBackAction = new ActionLambda(this.composeView, 0);
        EvtaTecEditViewModel viewModel = evtaTecEditFragment.getViewModel();
        // All three handlers wrap the same view model, so result clicks, route launches and error
        // handling act on one shared state.
        EvtaTecEditComposablesKt.EvtaTecEditScreen(evtaTecEditState, viewModel.getCloseButton(), (Function0) navigateBackAction,
                new RouteSearchResultHandler(viewModel),
                new RouteIdentifierLauncher(viewModel),
                new ErrorStateHandler(viewModel),
                composer, 64);
    }
}
