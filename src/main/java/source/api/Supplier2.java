/*
 * Returns a RouteNode each time get is called.
 */
package source.api;

import transport.RouteNode;

public interface Supplier2 {
    RouteNode get();
}
