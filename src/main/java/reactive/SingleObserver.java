package reactive;

import app.disposable.Disposable;

/**
 * Receives the upstream, then exactly one success value or one error.
 */
public interface SingleObserver<T> {
    void onSubscribe(Disposable d);

    void onSuccess(T t);

    void onError(Throwable e);
}
