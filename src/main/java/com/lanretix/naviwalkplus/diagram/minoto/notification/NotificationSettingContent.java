/*
 * Supplies the composable body for the notification setting fragment. When invoked with a Composer
 * and its change flags, it renders NotificationScreen.NotificationScaffold with the fragment's
 * view model and four action handlers bound to the fragment, or skips the whole group when nothing
 * needs recomposing.
 */
package com.lanretix.naviwalkplus.diagram.minoto.notification;

import kotlin.Unit;

import app.ui.callbacks.ActionHandler;
import app.ui.callbacks2.DialogActionHandler;
import app.ui.callbacks2.SettingsActionRunner;
import app.ui.callbacks2.UiActionHandler;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class NotificationSettingContent implements Function2 {
    public final MinoToNotificationSettingFragment fragment;

    public NotificationSettingContent(MinoToNotificationSettingFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int changed = ((Number)changedArg).intValue();
        // Content is emitted when the change flags masked with 11 differ from 2 or when the
        // composer is not skipping; only when both say nothing changed does it skip to the group
        // end.
        if (((changed & 11) != 2) || !composer.getSkipping()) {
            NotificationScreen.NotificationScaffold(
                    this.fragment.getViewModel(),
                    new UiActionHandler(this.fragment, 3),
                    new ActionHandler(this.fragment, 5),
                    new DialogActionHandler(this.fragment, 2),
                    new SettingsActionRunner(this.fragment, 3),
                    composer,
                    8);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
