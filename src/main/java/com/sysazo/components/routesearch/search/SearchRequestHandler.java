package com.sysazo.components.routesearch.search;

/**
 * All request handling comes from BaseSearchRequestHandler; this class only passes the context up.
 */
public final class SearchRequestHandler extends BaseSearchRequestHandler {

    public SearchRequestHandler(SearchRequestContext context) {
        super(context);
    }
}
