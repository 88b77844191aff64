/*
 * Compose content lambda that draws a ResourceIcon for the stored resource id, or skips its group
 * when nothing needs redrawing.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconLambda implements Function2 {

    public final int iconResId;

    public IconLambda(int i) {
        this.iconResId = i;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // When the second argument masked with 11 equals 2 and the composer is skipping, the group
        // is skipped and no icon is drawn.
        if ((((Number) o1).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            JavaComposeBridgesKt.ResourceIcon(this.iconResId, 2131100515, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
