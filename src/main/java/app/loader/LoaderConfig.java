package app.loader;

import java.util.Map;

/**
 * Web通信の共通ヘッダ: the headers a loader adds to each of its web requests.
 */
public interface LoaderConfig {

    /**
     * @return the headers to add, or null for none
     */
    Map<String, String> getHeaders();
}
