/*
 * No-argument action that, when invoked, reads the current ValdeVan from a ValdeVanItemUiModel and
 * passes it to a callback.
 */
package app.valdevan;

import app.route.bookmark.ValdeVan;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConsumeStateAction implements Function0<Unit> {
    public final Function1<ValdeVan, Unit> callback;
    public final ValdeVanItemUiModel stateProvider;

    public ConsumeStateAction(Function1<? super ValdeVan, Unit> callback, ValdeVanItemUiModel item) {
        this.callback = (Function1<ValdeVan, Unit>) callback;
        this.stateProvider = item;
    }

    @Override
    public final Unit invoke() {
        // The item is read when the action is invoked, not when it is built, so the callback
        // receives whatever the item returns at that moment.
        ValdeVan valdeVan = this.stateProvider.getValdeVan();
        this.callback.invoke(valdeVan);
        return Unit.INSTANCE;
    }
}
