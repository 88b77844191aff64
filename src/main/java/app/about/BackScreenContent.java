/*
 * Compose content lambda that draws the app top bar with a fixed title from the string resource
 * bookmark_title and a back button that runs the stored onBack callback. The composer and the
 * changed flags arrive as the two untyped invoke arguments. The body either skips, or builds a new
 * ToolbarUiModel and passes it with onBack to AppTopBar, and then returns Unit.
 */
package app.about;

import kotlin.Unit;

import app.style.TextValue;
import app.toolbar.BackButtonKind;
import app.toolbar.ToolbarUiModel;
import app.ui.components.TopBarKt;

import androidx.compose.runtime.Composer;

import com.lanretix.naviwalkplus.R;

/**
 * Top bar content with a back button.
 */
public final class BackScreenContent
implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0<Unit> onBack;

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        // Worked example: a changed value of 2 masks to 2 and can skip, while 3 masks to 3 and
        // always recomposes.
        int n = ((Number) object2).intValue() & 0xB;
        if (n == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ToolbarUiModel toolbarUiModel = new ToolbarUiModel(new TextValue.ResourceText(R.string.bookmark_title), BackButtonKind.BACK, null, true);
            kotlin.jvm.functions.Function0<Unit> function0 = this.onBack;
            TopBarKt.AppTopBar(toolbarUiModel, function0, null, composer, 8, 4);
        }
        return kotlin.Unit.INSTANCE;
    }

    public BackScreenContent(kotlin.jvm.functions.Function0<Unit> function0) {
        this.onBack = function0;
    }
}
