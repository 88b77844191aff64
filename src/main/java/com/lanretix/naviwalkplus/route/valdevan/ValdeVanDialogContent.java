/*
 * Holds a UI state, a toolbar model and two actions captured at construction. When invoked, it
 * composes ValdeVanScreen from them. The state it shows is the one passed in, not a fresh read
 * from a view model.
 */
package com.lanretix.naviwalkplus.route.valdevan;

import app.toolbar.ToolbarUiModel;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ValdeVanDialogContent implements Function2 {
    /**
     * Holds the edit-mode toggle action, which the constructor stores here.
     */
    public final Function0<Unit> onBackClick;
    public final Function0<Unit> onDeleteClick;
    public final ToolbarUiModel uiModel;
    public final ValdeVanViewModel.ValdeVanUiState uiState;

    /**
     * The parameter types fix the concrete action classes that invoke later casts the fields back
     * to.
     */
    public ValdeVanDialogContent(ValdeVanViewModel.ValdeVanUiState valdeVanUiState, ToolbarUiModel toolbarUiModel, DeleteValdeVanAction deleteValdeVanAction, EditModeToggleAction editModeToggleAction) {
        this.uiState = valdeVanUiState;
        this.uiModel = toolbarUiModel;
        this.onDeleteClick = deleteValdeVanAction;
        // The back action is wired to the edit-mode toggle action.
        this.onBackClick = editModeToggleAction;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // Skips recomposition when nothing has changed and the composer allows skipping.
        if ((((Number) changed).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Both casts hold because the constructor only accepts these concrete types.
            ValdeVanComposables.ValdeVanScreen(this.uiState, this.uiModel, (DeleteValdeVanAction) this.onDeleteClick, (EditModeToggleAction) this.onBackClick, composer, 64);
        }
        return Unit.INSTANCE;
    }
}
