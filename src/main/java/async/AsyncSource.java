/*
 * Push-style source where a subscriber registers a Callback whose deliver receives a Provider of
 * T.
 */
package async;

import androidx.annotation.NonNull;

public interface AsyncSource<T> {

    void subscribe(@NonNull Callback<T> callback);

    interface Callback<T> {
        void deliver(Provider<T> tProvider);
    }
}
