/*
 * Joins an indexed queue with Disposable and adds no members.
 */
package util.queue;

import app.disposable.Disposable;

public abstract interface ExtIndexedQueue<T>
  extends IndexedItemQueue<T>, Disposable {}
