/*
 * Joins an indexed queue with Pollable and adds nothing else.
 */
package util.queue;

import polling.Pollable;

public abstract interface PollableIndexedQueue<T>
  extends IndexedItemQueue<T>, Pollable {}
