/*
 * Compose content for the settings fragment that draws the settings screen from the fragment's
 * view model. Each call to invoke either redraws the screen or skips. When it redraws, it reads
 * the current UI state and toolbar model and passes one handler object for each screen action.
 * Every handler wraps the same view model, or the fragment or view for the two generic click
 * actions.
 */
package com.lanretix.naviwalkplus.route.evtatec.setting;

import evtatec.ui.ActionLambda;
import evtatec.ui.ClickActionLambda;
import evtatec.ui.EvtaTecScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.ComposeView;

public final class EvtaTecSettingContent implements Function2 {
    public final ComposeView composeView;

    /**
     * The view model is fetched through the fragment on each redraw rather than being stored here.
     */
    public final EvtaTecSettingFragment fragment;

    public EvtaTecSettingContent(EvtaTecSettingFragment fragment, ComposeView composeView) {
        this.fragment = fragment;
        this.composeView = composeView;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Worked mask example: flags 2 give 2 & 11 = 2, so the screen is skipped only if the
        // composer also reports skipping, while flags 3 give 3 ≠ 2 and always redraw.
        Composer composer = (Composer) obj;
        // Skip recomposition when nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 11) != 2 || !composer.getSkipping()) {
            // The toggle and radius handlers bind a view model method by name and JVM signature;
            // the leading number equals that signature's parameter count.
            EvtaTecSettingViewModel viewModel = this.fragment.getSettingViewModel();
            EvtaTecScreenKt.SettingScreen(viewModel.getUiState(), viewModel.getToolbarUiModel(), (Function0) new ActionLambda(this.composeView, 0), new SettingItemUpdater(viewModel), new AllItemsUpdater(viewModel), new LoadAlarmSettingsAction(viewModel), (Function0) new ClickActionLambda(this.fragment, 0), new ShowNotificationPermissionAction(viewModel), new TogglePoiAlarmFunction(2, viewModel, EvtaTecSettingViewModel.class, "onLocationAlarmCheckChange", "onLocationAlarmCheckChange(Lcom/lanretix/naviwalkplus/route/evtatec/setting/EvtaTecSettingPoiUiModel;Z)V", 0), new OpenAlarmAreaSettingFunction(1, viewModel, EvtaTecSettingViewModel.class, "onClickGeofenceRadius", "onClickGeofenceRadius(Lcom/lanretix/naviwalkplus/route/evtatec/setting/EvtaTecSettingPoiUiModel;)V", 0), composer, 72);
        } else {
            // Keeps the UI emitted earlier for this group instead of rebuilding it.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
