/*
 * Mutable holder for a parsed response body, its headers and a timestamp.
 */
package com.sysazo.components.routesearch.search;

import java.util.Map;

public final class ResponseWrapper<T> {
    public T body = null;
    public Map<String, String> headers = null;
    public long serverTime = 0;
}
