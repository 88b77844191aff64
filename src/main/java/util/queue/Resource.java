/*
 * Hands out a Handle from acquire; T is not used here.
 */
package util.queue;

import handle.Handle;

public interface Resource<T> {
    Handle acquire();
}
