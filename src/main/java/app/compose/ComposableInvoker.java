/*
 * Wraps a call to WeatherDividerKt.Divider as a two-argument function that takes a Composer and a
 * boxed int. The constructor stores the modifier, enabled flag and both flag words, and each
 * invoke replays them into Divider on the given Composer, then returns Unit.
 */
package app.compose;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

public final class ComposableInvoker implements Function2 {
    public final int changedFlags;
    public final boolean enabled;
    public final int defaultFlags;
    public final Modifier modifier;

    public ComposableInvoker(Modifier modifier, boolean enabled, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object realChanged) {
        ((Integer) realChanged).intValue();
        Modifier modifier = this.modifier;
        boolean enabled = this.enabled;
        // Bit 0 is forced on before the flags go through updateChangedFlags, so a stored
        // changedFlags of 6 enters that call as 7 and one of 7 stays 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        int defaultFlags = this.defaultFlags;
        Composer composer3 = (Composer) composer;
        WeatherDividerKt.Divider(modifier, enabled, composer3, changed, defaultFlags);
        return Unit.INSTANCE;
    }
}
