/*
 * Queue that adds a priority lookup keyed by an int.
 */
package util.queue;

public abstract interface IndexedItemQueue<T> extends ItemQueue<T>
{
  public abstract int getPriority(int paramInt);
}
