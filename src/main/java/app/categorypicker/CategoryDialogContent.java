/*
 * Compose lambda body that draws the app top bar from a toolbar model with a close callback, and
 * skips the work when Compose reports nothing changed.
 */
package app.categorypicker;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import app.toolbar.ToolbarUiModel;

import app.ui.components.TopBarKt;

import androidx.compose.runtime.Composer;

public final class CategoryDialogContent implements Function2 {
    public final ToolbarUiModel toolbarUiModel;
    public final Function0<Unit> onClose;

    public CategoryDialogContent(ToolbarUiModel toolbarUiModel, Function0<Unit> actionCloseDranoTro) {
        this.toolbarUiModel = toolbarUiModel;
        this.onClose = actionCloseDranoTro;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Masking the changed flags with 11 and comparing with 2 checks that the inputs are
        // unchanged; the group is skipped only if the composer also allows skipping.
        if ((((Number) obj2).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The trailing 8 and 4 are Compose's changed and default bitmasks; with default mask
            // 4, the null third argument takes its default value.
            TopBarKt.AppTopBar(this.toolbarUiModel, this.onClose, null, (Composer) obj, 8, 4);
        }
        return kotlin.Unit.INSTANCE;
    }
}
