/*
 * Runnable that aborts one section's online search. It reports the section to the search as
 * aborted and then finishes its request, in that order.
 */
package com.sysazo.components.routesearch.search;

public final class SearchAbortTask implements Runnable {

    public final OnlineRouteSearch mSearch;
    public final NTRouteSection mSection;

    public SearchAbortTask(OnlineRouteSearch search, NTRouteSection section) {
        mSearch = search;
        mSection = section;
    }

    @Override
    public void run() {
        mSearch.notifyError(mSection, OnlineSearchResult.ONLINE_ABORT);
        mSearch.finishRequest(mSection);
    }
}
