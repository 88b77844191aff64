/*
 * Composable content that draws the app top bar from a ToolbarUiModel and a back-navigation
 * callback, both fixed when the content is constructed.
 */
package app.gohome;

import androidx.compose.runtime.Composer;

import app.toolbar.ToolbarUiModel;
import app.ui.components.TopBarKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * トップバーを表示する Compose コンテンツ。
 */
public final class GoHomeSettingContent implements Function2<Composer, Integer, Unit> {

    public final ToolbarUiModel state;
    public final Function0<Unit> onNavigateBack;

    public GoHomeSettingContent(ToolbarUiModel state,
                                Function0<Unit> onNavigateBack) {
        this.state = state;
        this.onNavigateBack = onNavigateBack;
    }

    @Override
    public Unit invoke(Composer $composer, Integer $changed) {
        int $dirty = $changed;
        // When the change flags show no new input and the composer is skipping, the previous
        // output is kept; otherwise AppTopBar is drawn with the stored state and back handler.
        if (($dirty & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            TopBarKt.AppTopBar(state, onNavigateBack, null, $composer, 8, 4);
        }
        return Unit.INSTANCE;
    }
}
