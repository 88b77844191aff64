/*
 * Compose content lambda that takes a Composer and the changed flags and draws the notification
 * setting section. It passes the toolbar model from the view model, the success flag from the UI
 * state, the stored handler, and a new NotificationStateCheckAction bound to the view model.
 */
package app.notification.ui;

import androidx.compose.runtime.Composer;

import app.ui.callbacks2.UiActionHandler;
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationScreen;
import com.lanretix.naviwalkplus.diagram.minoto.notification.NotificationSettingUiState;
import com.lanretix.naviwalkplus.diagram.minoto.notification.MinoToNotificationSettingViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NotificationSettingContent implements Function2 {

    public final NotificationSettingUiState checker;

    /**
     * Typed as Function0 but always constructed from a UiActionHandler, so the cast back in invoke
     * succeeds.
     */
    public final Function0<Unit> onDone;

    public final MinoToNotificationSettingViewModel state;

    public NotificationSettingContent(MinoToNotificationSettingViewModel viewModel, NotificationSettingUiState notificationSettingUiState, UiActionHandler uiActionHandler) {
        this.state = viewModel;
        this.checker = notificationSettingUiState;
        this.onDone = uiActionHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Masking the changed flags with 11 and comparing to 2 asks whether the inputs are
        // unchanged. Flags of 2 give 2 & 11 = 2, so the group is skipped if the composer allows
        // it. Flags of 3 give 3 and the content recomposes.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // A fresh NotificationStateCheckAction is built on each recomposition; only the view
            // model it wraps stays the same.
            NotificationScreen.SectionContainer(this.state.toolbarUiModel, this.checker.isSuccess(), (UiActionHandler) this.onDone, new NotificationStateCheckAction(this.state), composer, 8);
        }
        return Unit.INSTANCE;
    }
}
