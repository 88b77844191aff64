package app.ui.components;

import androidx.compose.material.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Invoked with a Composer and an int of flags, and always returns Unit.INSTANCE.
 */
public final class IconLambda implements Function2 {

    public final int iconResId;

    public IconLambda(int i) {
        this.iconResId = i;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // When the flag bits under mask 11 equal exactly 2 and the composer reports skipping,
        // nothing is drawn and the group is skipped.
        if ((((Number) o1).intValue() & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Draws the stored icon resource with no content description and a fixed color
            // resource.
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(this.iconResId, composer, 0), null, null, ColorResources_androidKt.colorResource(2131100515, composer, 0), composer, 56, 4);
        }
        return Unit.INSTANCE;
    }
}
