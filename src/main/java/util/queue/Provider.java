/*
 * Supplies a value wrapped in a BaseResult on each provide call.
 */
package util.queue;

import stream.BaseResult;

public interface Provider<T> {
    BaseResult<T> provide();
}
