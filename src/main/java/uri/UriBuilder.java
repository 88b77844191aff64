/*
 * Builds an Android Uri from a Route and a map of string parameters.
 */
package uri;

import android.net.Uri;

import app.route4.Route;

import java.util.Map;

/**
 * URI構築インターフェース
 */
public interface UriBuilder {

    Uri buildUri(Route route, Map<String, String> params);
}
