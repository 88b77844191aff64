package app.guidance;

import android.content.Context;

import app.config.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * The engine's network settings: the base URL of the online services and the headers sent with
 * each request.
 */
public final class HeaderMapSource implements Config {

	public final Context context;

	public final String baseUrl;

	public final Object networkConfig;

	public final Map<String, String> headers = new HashMap<>();

	public HeaderMapSource(Context context, String baseUrl, Object networkConfig) {
		this.context = context;
		this.baseUrl = baseUrl;
		this.networkConfig = networkConfig;
	}

	/**
	 * A copy of the request headers.
	 */
	public Map<String, String> getHeaders() {
		return new HashMap<>(headers);
	}
}
