package reactive;

import app.disposable.Disposable;

/**
 * Receives a stream of items: the upstream first, then any number of items, then at most one
 * terminal event.
 */
public interface Observer<T> {
    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
}
