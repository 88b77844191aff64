/*
 * An abstract Flowable subtype that adds no members of its own.
 */
package result.wrapper;

import io.reactivex.Flowable;

public abstract class ResultWrapper<V> extends Flowable<V> {
}
