/*
 * A completable observer that is its own AtomicReference to the upstream Disposable. onSubscribe
 * stores the upstream through DisposableHelper and dispose disposes it. Completion or error swaps
 * in the DISPOSED marker, and errors go to RxPlugins wrapped in OnErrorNotImplementedException.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import reactive.CompletableObserver;

import app.disposable.Disposable;
import app.disposable2.DisposableHelper;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import rx.RxPlugins;

public final class DisposableObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {

    @Override
    public final void onComplete(){
        lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public final void onError(Throwable exception){
        lazySet(DisposableHelper.DISPOSED);
        // With no error handler here, the error is sent to the global handler.
        RxPlugins.onError(new OnErrorNotImplementedException(exception));
    }

    @Override
    public final void onSubscribe(Disposable disposable){
        DisposableHelper.set(this, disposable);
    }

    @Override
    public final void dispose(){
        DisposableHelper.dispose(this);
    }
}
