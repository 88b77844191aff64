/*
 * A Validator that also declares accepts for testing one item.
 */
package util.queue;

import stream.Validator;

public interface Filter<T> extends Validator<T> {
    boolean accepts(final T item);
}
