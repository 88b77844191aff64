/*
 * Base for an observer that sits between an upstream source and a downstream observer and also
 * presents itself downstream as a queue for operator fusion. onSubscribe accepts the upstream,
 * keeps it as a queue when it is one, then hands this object downstream. Terminal events are
 * forwarded at most once, guarded by done. isEmpty, clear and fusion negotiation delegate to the
 * captured upstream queue.
 */
package app.rx;

import reactive.Observer;

import app.disposable.Disposable;
import app.disposable2.DisposableHelper;

import rx.RxPlugins;

import util.queue.ExtIndexedQueue;
import util.queue.IndexedItemQueue;

public abstract class FuseableObserver<T, R> implements Observer<T>, ExtIndexedQueue<R> {
    public final Observer<? super R> downstream;
    public Disposable upstream;
    /**
     * Set only when the upstream Disposable is also a queue; otherwise it stays null.
     */
    public ExtIndexedQueue<T> queueDisposable;
    public boolean done;
    /**
     * Fusion mode granted by the upstream; a grant of 0 leaves it unchanged.
     */
    public int sourceMode;

    public FuseableObserver(Observer<? super R> downstream){
        this.downstream = downstream;
    }

    @Override
    public final boolean offer(R value){
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public final void onSubscribe(Disposable disposable){
        // Only a subscription accepted by validate is stored and passed downstream.
        if(DisposableHelper.validate(upstream, disposable)){
            upstream = disposable;
            if(disposable instanceof ExtIndexedQueue){
                queueDisposable = (ExtIndexedQueue)disposable;
            }

            downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onComplete(){
        if(!done){
            done = true;
            downstream.onComplete();
        }
    }

    @Override
    public final void onError(Throwable exception){
        if(!done){
            done = true;
            downstream.onError(exception);
        }
        else {
            // A second terminal error cannot reach downstream, so it goes to the global handler.
            RxPlugins.onError(exception);
        }
    }

    @Override
    public final void dispose(){
        upstream.dispose();
    }

    @Override
    public final boolean isEmpty(){
        // Relies on onSubscribe having captured an upstream queue.
        return queueDisposable.isEmpty();
    }

    @Override
    public final void clear(){
        queueDisposable.clear();
    }

    @Override
    public int getPriority(int requestedMode){
        return requestFusionInternal(requestedMode);
    }

    public final int requestFusionInternal(int requestedMode){
        IndexedItemQueue queueDisposable = this.queueDisposable;
        // Bit 4 of the requested mode disables passing the request upstream
        if(queueDisposable != null && (requestedMode & 4) == 0){
            int priority = queueDisposable.getPriority(requestedMode);
            // For example, if upstream grants 2, sourceMode becomes 2 and 2 is returned; if it
            // grants 0, sourceMode keeps its old value and 0 is returned.
            if(priority != 0){
                sourceMode = priority;
            }
            return priority;
        }
        return 0;
    }
}
