/*
 * Queue base without atomic state whose offer always throws UnsupportedOperationException.
 */
package app.rx;

import util.queue.ExtIndexedQueue;

public abstract class UnsupportedOfferQueue<T> implements ExtIndexedQueue<T> {

    @Override
    public final boolean offer(T value){
        throw new UnsupportedOperationException("Should not be called");
    }
}
