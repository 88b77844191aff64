/*
 * A Compose content lambda that builds the area-setting screen from its fragment's view model. On
 * each composition that is not skipped, it collects the view model's UI state flow as
 * lifecycle-aware state. It then passes that state, the top bar model, the embeddable map use case
 * and three fresh handlers to AreaSettingScreen. The fragment must already have its view model
 * when composition runs, since the view model is read from it on every call.
 */
package com.lanretix.naviwalkplus.route.evtatec.areasetting;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.CoroutineContext;

public final class EvtaTecAreaSettingContent implements Function2 {
    /**
     * The fragment is held only to reach its view model during composition.
     */
    public final EvtaTecAreaSettingFragment fragment;

    public EvtaTecAreaSettingContent(EvtaTecAreaSettingFragment evtaTecAreaSettingFragment) {
        this.fragment = evtaTecAreaSettingFragment;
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
        EvtaTecAreaSettingFragment evtaTecAreaSettingFragment = this.fragment;
        // collectAsStateWithLifecycle is given null for the owner, state and context, so the
        // composable's defaults apply; getValue reads the latest screen state.
        EvtaTecAreaSettingViewModel.ScreenUiState screenUiState = (EvtaTecAreaSettingViewModel.ScreenUiState) FlowExtKt.collectAsStateWithLifecycle((StateFlow) evtaTecAreaSettingFragment.getViewModel().getUiState(), (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer, 8, 7).getValue();
        // Each of the three handlers wraps the same view model, so station selection, station
        // loading and saving all act on the state collected above.
        AreaSettingComposablesKt.AreaSettingScreen(screenUiState, evtaTecAreaSettingFragment.getViewModel().getTopBar(), evtaTecAreaSettingFragment.getViewModel().getEmbeddableMapUseCase(),
                new StationSelectHandler(evtaTecAreaSettingFragment.getViewModel()),
                new LoadStationsHandler(evtaTecAreaSettingFragment.getViewModel()),
                new SaveAreaSettingHandler(evtaTecAreaSettingFragment.getViewModel()), composer, 576);
    }
}
