package com.lanretix.naviwalkplus.route.valdevan;

import app.toolbar.ToolbarUiModel;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose content for the bookmark screen. All state and callbacks come from the fragment's view
 * model, so the content holds nothing of its own beyond the fragment.
 */
public final class ValdeVanContent implements Function2 {
    public final ValdeVanFragment fragment;

    public ValdeVanContent(ValdeVanFragment valdeVanFragment) {
        this.fragment = valdeVanFragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // When the changed flags allow it and the composer is skipping, the last output is reused
        // instead of rebuilding the screen.
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ValdeVanFragment valdeVanFragment = this.fragment;
            // Each callback is bound to the view model method named in its arguments. Handlers are
            // recreated on every composition but still call into the fragment's view model.
            ValdeVanComposables.ValdeVanScreen(valdeVanFragment.getViewModel().getUiState(), (ToolbarUiModel) valdeVanFragment.getViewModel().screenState.getValue(), new ValdeVanResultHandler(1, valdeVanFragment.getViewModel(), ValdeVanViewModel.class, "onSelectItem", "onSelectItem(Lcom/lanretix/naviwalkplus/domainmodel/route/valdevan/RouteBookmark;)V", 0), new MemberInductionAction(0, valdeVanFragment.getViewModel(), ValdeVanViewModel.class, "onClickDisabledItem", "onClickDisabledItem()V", 0), new DeleteValdeVanAction(0, valdeVanFragment.getViewModel(), ValdeVanViewModel.class, "onClickDelete", "onClickDelete()V", 0), new DispatchValdeVanEventAction(0, valdeVanFragment.getViewModel(), ValdeVanViewModel.class, "onDismissSnackbar", "onDismissSnackbar()V", 0), new EditModeToggleAction(0, valdeVanFragment.getViewModel(), ValdeVanViewModel.class, "onBack", "onBack()V", 0), null, composer, 64);
        }
        return Unit.INSTANCE;
    }
}
