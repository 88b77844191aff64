/*
 * Minimal queue contract: offer, poll, isEmpty and clear.
 */
package util.queue;

public abstract interface ItemQueue<T>
{
  public abstract void clear();
  
  public abstract boolean isEmpty();
  
  public abstract boolean offer(T paramT);
  
  public abstract T poll();
}
