/*
 * Stores a value together with three callbacks: onSelect, onRegister and onCancellation. Each
 * getter returns its field unchanged. The constructor accepts raw Function3 arguments and an
 * Object for the cancellation callback, then casts that Object to a Function3 that returns a
 * Throwable handler. An argument of a different type fails with ClassCastException here.
 */
package select;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class SelectInstance<Q> {
    public final Object value;
    public final Function3<Object, SelectContinuation<?>, Object, Unit> onSelect;
    public final Function3<Object, Object, Object, Object> onRegister;
    public final Function3<SelectContinuation<?>,Object,Object, Function1<Throwable,Unit>> onCancellation;
    public SelectInstance(Object o, Function3 p, Function3 q, Object r) {
        this.value = o;
        this.onSelect = p;
        this.onRegister = q;
        // The cast through raw Function3 is unchecked, so wrong type arguments only fail when the
        // callback is used.
        this.onCancellation = (Function3<SelectContinuation<?>,Object,Object, Function1<Throwable,Unit>>) (Function3) r;
    }

    public Object getValue() {
        return this.value;
    }

    public Function3<SelectContinuation<?>,Object,Object, Function1<Throwable,Unit>> getOnCancellation() {
        return this.onCancellation;
    }

    public Function3<Object, Object, Object, Object> getOnRegister() {
        return this.onRegister;
    }

    public Function3<Object, SelectContinuation<?>, Object, Unit> getOnSelect() {
        return this.onSelect;
    }
}
