/*
 * Exposes its contents to callers as an ItemStream.
 */
package util.queue;

import stream.ItemStream;

public abstract interface Source<T>
{
  public abstract ItemStream<T> asStream();
}
