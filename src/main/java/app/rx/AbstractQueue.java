/*
 * Queue base whose inherited AtomicInteger holds subclass state; offer always throws
 * UnsupportedOperationException.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicInteger;

import util.queue.ExtIndexedQueue;

public abstract class AbstractQueue<T> extends AtomicInteger implements ExtIndexedQueue<T> {

    @Override
    public final boolean offer(T item){
        throw new UnsupportedOperationException("Should not be called");
    }
}
