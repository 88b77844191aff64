package reactive;

import app.disposable.Disposable;

/**
 * Receives the upstream, then either completion or one error; no items.
 */
public interface CompletableObserver {
    void onSubscribe(Disposable d);

    void onComplete();

    void onError(Throwable e);
}
