package adapters;

import app.loader.LoaderConfig;

import com.sysazo.components.routesearch.search.RouteSearchBase;

import java.util.HashMap;
import java.util.Map;

/**
 * The headers of one route search request, built by the search's header provider for that
 * request.
 */
public final class HeaderCallback implements LoaderConfig {

	public final RouteSearchBase search;

	public final Map<String, String> params;

	public HeaderCallback(RouteSearchBase search, Map<String, String> params) {
		this.search = search;
		this.params = params;
	}

	@Override
	public Map<String, String> getHeaders() {
		return params == null ? null : new HashMap<>(params);
	}
}
