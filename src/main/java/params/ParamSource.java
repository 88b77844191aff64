package params;

import java.util.Map;

/**
 * A source of query parameters: the map URI builders append each of its name/value pairs to a
 * request URL.
 */
public interface ParamSource {

    Map<String, String> asMap();
}
