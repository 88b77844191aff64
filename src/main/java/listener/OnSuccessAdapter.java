/*
 * Adapts a Play services task success listener to a Kotlin one-argument function, so Kotlin code
 * can pass a lambda where an OnSuccessListener is required.
 */
package listener;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Hands a task's success result to a Kotlin function.
 */
public final class OnSuccessAdapter implements OnSuccessListener<Object> {
    private final Function1<Object, ?> function;

    public OnSuccessAdapter(Function1<Object, ?> function) {
        this.function = function;
    }

    @Override
    public final void onSuccess(Object result) {
        // The function's return value is discarded.
        function.invoke(result);
    }
}
