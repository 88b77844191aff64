/*
 * A Compose content lambda that draws the edit screen's top bar with its own navigation content.
 * The constructor takes a NavigateBackAction and an ErrorStateHandler but stores them as a plain
 * Function0 and Function1. The typed invoke, unless it skips, wraps TopAppBarNavigationContent in
 * a composable lambda. That lambda is built from the UI state and the handler, and it fills
 * AppTopBar's third argument.
 */
package com.lanretix.naviwalkplus.route.evtatec.edit;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import app.toolbar.ToolbarUiModel;

import app.ui.components.TopBarKt;

import route.evtatec.NavigateBackAction;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class EvtaTecEditScaffoldContent implements Function2 {
    public final ToolbarUiModel state;
    public final Function0<Unit> onBackClick;
    public final EvtaTecEditState uiState;
    /**
     * Only an ErrorStateHandler can be stored here, so the cast back to that type during
     * composition always succeeds.
     */
    public final Function1<EvtaTecEditState.SuccessState, Unit> onResultClick;

    public EvtaTecEditScaffoldContent(ToolbarUiModel toolbarUiModel, NavigateBackAction navigateBackAction, EvtaTecEditState evtaTecEditState, ErrorStateHandler errorStateHandler) {
        this.state = toolbarUiModel;
        this.onBackClick = navigateBackAction;
        this.uiState = evtaTecEditState;
        this.onResultClick = errorStateHandler;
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
        // Narrowed back to its concrete type, because TopAppBarNavigationContent takes an
        // ErrorStateHandler rather than a generic Function1.
        ErrorStateHandler errorStateHandler = (ErrorStateHandler) this.onResultClick;
        EvtaTecEditState evtaTecEditState = this.uiState;
        // The key passed to composableLambda ties this lambda to a stable slot across
        // recompositions; true marks it as tracked, so it recomposes when the state or handler it
        // reads changes.
        ComposableLambda composableLambda = ComposableLambdaKt.composableLambda(composer, 292525690, true, new TopAppBarNavigationContent(evtaTecEditState, errorStateHandler));
        // Unlike the area-setting top bar, a non-null content lambda is passed, so this bar shows
        // the navigation content built above.
        TopBarKt.AppTopBar(this.state, this.onBackClick, composableLambda, composer, 392, 0);
    }
}
