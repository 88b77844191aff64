/*
 * Relays a single's success or error straight to the downstream observer. The upstream Disposable
 * is instead put into a reference supplied by the constructor's caller, so whoever holds that
 * reference can dispose the upstream.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import reactive.SingleObserver;

import app.disposable.Disposable;
import app.disposable2.DisposableHelper;

public final class SuccessObserver<T> implements SingleObserver<T> {
    public final SingleObserver<? super T> downstream;
    public final AtomicReference<Disposable> disposableRef;

    public SuccessObserver(AtomicReference<Disposable> disposableRef, SingleObserver<? super T> downstream){
        this.downstream = downstream;
        this.disposableRef = disposableRef;
    }

    @Override
    public final void onSubscribe(Disposable disposable){
        DisposableHelper.replace(disposableRef, disposable);
    }

    @Override
    public final void onError(Throwable exception){
        downstream.onError(exception);
    }

    @Override
    public final void onSuccess(T value){
        downstream.onSuccess(value);
    }
}
