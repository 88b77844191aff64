/*
 * Handles a failed route request by finding and removing the pending section through the request
 * id that sendRequest set. It then reports a timeout, no-connection or generic error to the owning
 * search and finishes that section.
 */
package com.sysazo.components.routesearch.search;

import com.android.volley.NoConnectionError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * オンライン検索用リクエスト
 */
public final class ItemStyle extends RouteRequestBase {
	public final OnlineRouteSearch owner;

	public ItemStyle(OnlineRouteSearch owner) {
		this.owner = owner;
	}

	@Override
	public final void onError(VolleyError requestError) {
		long requestId = getRequestId();
		NTRouteSection requestSection = owner.findSectionByRequestId(requestId);
		// Null means the id was already resolved or cancelled, so the error is dropped and
		// finishRequest is not called.
		if (requestSection != null) {
			if (requestError instanceof TimeoutError) {
				// タイムアウト
				owner.notifyError(requestSection, OnlineSearchResult.ONLINE_TIMEOUT);
			} else if (requestError instanceof NoConnectionError) {
				// サーバー接続不可
				owner.notifyError(requestSection, OnlineSearchResult.ONLINE_CANNOTCONNECT);
			} else {
				owner.notifyError(requestSection, OnlineSearchResult.ONLINE_ERROR);
			}
			owner.finishRequest(requestSection);
		}
	}
}
