/*
 * Wraps a call to InfoRowKt.InfoRow as a two-argument function over a Composer and a boxed int.
 * The six row arguments and two flag words are captured at construction. Each invoke forwards them
 * unchanged to InfoRow, except changedFlags, which is first adjusted. It then returns Unit.
 */
package app.compose;

import kotlin.Unit;

import app.style.TextValue;
import app.ui.image.DrawableValue;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class ComposableWrapper implements Function2 {
    public final Function0 action;
    public final int changedFlags;
    public final int defaultFlags;
    public final TextValue firstItem;
    public final TextValue secondItem;
    public final DrawableValue state;
    public final String title;
    public final boolean visible;

    public ComposableWrapper(TextValue firstItem, TextValue secondItem, DrawableValue state,
                             String title, boolean visible, Function0 action,
                             int changedFlags, int defaultFlags) {
        this.firstItem = firstItem;
        this.secondItem = secondItem;
        this.state = state;
        this.title = title;
        this.visible = visible;
        this.action = action;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        Composer $composer2 = (Composer) $composer;
        // The incoming value is unboxed only to check that it is an Integer; it is never read
        // again.
        $changed = ((Integer) $changed).intValue();
        // As in the other wrapper, changedFlags has bit 0 set before updateChangedFlags, so 4 goes
        // in as 5. defaultFlags is passed through untouched.
        InfoRowKt.InfoRow(firstItem, secondItem, state, title, visible, action, (Composer) $composer2,
                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1), defaultFlags);
        return Unit.INSTANCE;
    }
}
