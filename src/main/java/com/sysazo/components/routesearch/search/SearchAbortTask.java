package com.sysazo.components.routesearch.search;

public final class SearchAbortTask implements Runnable {

    public final OnlineSearch mSearch;
    public final NTRouteSection mSection;

    public SearchAbortTask(OnlineSearch search, NTRouteSection section) {
        mSearch = search;
        mSection = section;
    }

    /**
     * Reports ONLINE_ABORT for the stored section, then calls finish(). This is the same order the
     * response handler uses on a parse error.
     */
    @Override
    public void run() {
        mSearch.notifyResult(mSection, OnlineSearchResult.ONLINE_ABORT);
        mSearch.finish();
    }
}
