/*
 * A composable body that draws a Material text button whose label comes from a TextValue. Compose
 * invokes it with the composer and a change-flag int. When state is present, it wraps a
 * TextButtonLabel (state plus context) as the button content and passes onClick as the click
 * handler.
 */
package app.addresslist.ui;

import kotlin.Unit;

import app.style.TextValue;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import android.content.Context;

import androidx.compose.material.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class TextButtonContent implements Function2 {
    public final TextValue state;
    public final Function0<Unit> onClick;
    public final Context context;

    public TextButtonContent(TextValue state, Function0<Unit> function0, Context context) {
        this.state = state;
        this.onClick = function0;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The button is emitted unless the flags mark this call as unchanged and the composer
        // allows skipping; in that case the whole group is skipped.
        if ((intValue & 11) != 2 || !composer.getSkipping()) {
            TextValue textValue = this.state;
            // A null state emits nothing, so no empty button is shown.
            if (textValue != null) {
                ComposableLambda composableLambda = ComposableLambdaKt.composableLambda(composer, 1765456973, true, new TextButtonLabel(textValue, this.context));
                ButtonKt.TextButton(this.onClick, null, false, null, null, null, null, null, null, (Function3) composableLambda, composer, 805306368, 510);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
