/*
 * A concrete TransportHeaderProvider that adds nothing beyond the base header rules.
 */
package com.sysazo.components.routesearch.search;

public final class SimpleHeaderProvider extends TransportHeaderProvider {
    public SimpleHeaderProvider(TransportType type) {
        super(type);
    }
}
