/*
 * A Callable subtype that adds no members of its own.
 */
package util.queue;

import java.util.concurrent.Callable;

public abstract interface CallableTask<T> extends Callable<T> {}
