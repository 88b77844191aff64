/*
 * Subtype of ItemQueue that adds no members of its own.
 */
package util.queue;

public abstract interface ReadableQueue<T> extends ItemQueue<T> {}
