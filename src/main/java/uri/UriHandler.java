package uri;

import android.net.Uri;

/**
 * URIを処理するインターフェース
 */
public interface UriHandler {

    /**
     * Resolves a URI with the given continuation; the result is untyped.
     */
    Object resolve(Uri uri, UriContinuation continuation);
}
