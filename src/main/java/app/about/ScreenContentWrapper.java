/*
 * Compose content lambda that draws the app top bar from a ToolbarUiModel and a callback, both
 * fixed at construction. Unlike BackScreenContent, the caller supplies the whole model, title and
 * button kind included.
 */
package app.about;

import kotlin.Unit;

import app.toolbar.ToolbarUiModel;
import app.ui.components.TopBarKt;

import androidx.compose.runtime.Composer;

public final class ScreenContentWrapper
implements kotlin.jvm.functions.Function2 {
    public final ToolbarUiModel params;
    public final kotlin.jvm.functions.Function0<Unit> content;

    public ScreenContentWrapper(ToolbarUiModel toolbarUiModel, kotlin.jvm.functions.Function0<Unit> function0) {
        this.params = toolbarUiModel;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // Skip when the changed flags allow it and the composer is skipping.
        int n = ((Number) object2).intValue() & 0xB;
        if (n == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // content goes into the same AppTopBar argument slot that BackScreenContent fills with
            // its back callback, so it acts as the bar's callback rather than as body content.
            ToolbarUiModel toolbarUiModel = this.params;
            kotlin.jvm.functions.Function0<Unit> function0 = this.content;
            TopBarKt.AppTopBar(toolbarUiModel, function0, null, composer, 8, 4);
        }
        return kotlin.Unit.INSTANCE;
    }
}
