package com.lanretix.naviwalkplus.route.evtatec.edit;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import route.evtatec.NavigateBackAction;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.ComposeView;

/**
 * Compose content for the transfer alarm edit screen. It keeps the compose view so a back action
 * can be built from it.
 */
public final class EvtaTecEditContent implements Function2 {
    public final EvtaTecEditFragment fragment;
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
        // The state is read with getValue, not collected. A change alone does not make this
        // content run again.
        EvtaTecEditState evtaTecEditState = (EvtaTecEditState) evtaTecEditFragment.getViewModel().uiState.getValue();
        // A new back action is created on every composition.
        NavigateBackAction navigateBackAction = new NavigateBackAction(this.composeView);
        // The handlers bind the view model by name and JVM signature. The counts 1, 2 and 1 match
        // each method's parameter count.
        EvtaTecEditComposablesKt.EvtaTecEditScreen(evtaTecEditState, evtaTecEditFragment.getViewModel().closeButton, navigateBackAction,
                new ClickItemHandler(1, evtaTecEditFragment.getViewModel(), EvtaTecEditViewModel.class, "onClickItem", "onClickItem(Lcom/lanretix/naviwalkplus/domainmodel/request/RouteIdentifier;)V", 0),
                new ClickPoiDeleteHandler(2, evtaTecEditFragment.getViewModel(), EvtaTecEditViewModel.class, "onClickPoiDeleteButton", "onClickPoiDeleteButton(Lcom/lanretix/naviwalkplus/domainmodel/request/RouteIdentifier;Lcom/lanretix/naviwalkplus/route/evtatec/edit/EvtaTecEditPoiUiModel;)V", 0),
                new ErrorStateHandler(1, evtaTecEditFragment.getViewModel(), EvtaTecEditViewModel.class, "onClickAllSettingDeleteButton", "onClickAllSettingDeleteButton(Lcom/lanretix/naviwalkplus/route/evtatec/edit/EvtaTecEditUiModel$Success;)V", 0),
                composer, 64);
    }
}
