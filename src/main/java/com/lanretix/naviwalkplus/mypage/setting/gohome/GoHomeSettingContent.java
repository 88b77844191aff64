package com.lanretix.naviwalkplus.mypage.setting.gohome;

import app.ui.callbacks.FragmentActionHandler;

import app.ui.callbacks2.SettingsActionRunner;
import app.ui.callbacks2.HomeCardActionRunner;
import app.ui.callbacks2.FragmentActionRunner;

import app.gohome.ListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

/**
 * Compose content for the go-home settings screen. The first argument is the Composer and the
 * second is the changed-flags int that decides whether this group can be skipped.
 */
public final class GoHomeSettingContent implements Function2 {
    public final GoHomeSettingFragment $fragment;

    public GoHomeSettingContent(GoHomeSettingFragment fragment) {
        this.$fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Compose may skip this group when nothing changed and the composer is skipping
        if ((((Number) obj2).intValue() & 11) != 2 || !composer.getSkipping()) {
            GoHomeSettingFragment goHomeSettingFragment = this.$fragment;
            // All four handlers are built again on every composition pass, and each is bound to
            // this fragment.
            FragmentActionHandler fragmentActionHandler = new FragmentActionHandler(goHomeSettingFragment, 2);
            SettingsActionRunner settingsActionRunner = new SettingsActionRunner(goHomeSettingFragment, 1);
            HomeCardActionRunner homeCardActionRunner = new HomeCardActionRunner(goHomeSettingFragment, 1);
            FragmentActionRunner fragmentActionRunner = new FragmentActionRunner(goHomeSettingFragment, 1);
            // The settings are collected from the fragment's view model's state, so a change
            // composes the list again; the toolbar model is read on each pass, not cached here.
            ListScreenKt.ListScreen(androidx.compose.runtime.SnapshotStateKt.collectAsState(goHomeSettingFragment.getViewModel().getUiModelState(), null, composer, 8, 1).getValue(), goHomeSettingFragment.getViewModel().registered, (kotlin.jvm.functions.Function1) fragmentActionHandler, settingsActionRunner, homeCardActionRunner, fragmentActionRunner, composer, 72);
            return Unit.INSTANCE;
        }
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
