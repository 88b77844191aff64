/*
 * Transport header provider built from a transport type; it adds nothing to its parent.
 */
package com.sysazo.components.routesearch.search;

public final class SearchRequestHandler extends TransportHeaderProvider {

    public SearchRequestHandler(TransportType context) {
        super(context);
    }
}
