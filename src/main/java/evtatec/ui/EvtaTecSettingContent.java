/*
 * Compose content lambda that draws SettingTopBar with the toolbar model and two callbacks. It
 * skips drawing when the changed flags report unchanged inputs and the composer is skipping.
 */
package evtatec.ui;

import androidx.compose.runtime.Composer;

import app.toolbar.ToolbarUiModel;
import com.lanretix.naviwalkplus.route.evtatec.setting.ShowNotificationPermissionAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class EvtaTecSettingContent implements Function2 {

    /**
     * Holds the ShowNotificationPermissionAction from the constructor's third parameter and is
     * always passed third to SettingTopBar.
     */
    public final Function0<Unit> onCancel;

    public final Function0<Unit> onConfirm;

    public final ToolbarUiModel state;

    public EvtaTecSettingContent(ToolbarUiModel toolbarUiModel, Function0<Unit> confirmAction, ShowNotificationPermissionAction showNotificationPermissionAction) {
        this.state = toolbarUiModel;
        this.onConfirm = confirmAction;
        this.onCancel = showNotificationPermissionAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Flags whose value masked by 11 equals 2 mean unchanged inputs; only then, and only while
        // skipping, is the group passed over.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            EvtaTecScreenKt.SettingTopBar(this.state, this.onConfirm, this.onCancel, composer, 8);
        }
        return Unit.INSTANCE;
    }
}
