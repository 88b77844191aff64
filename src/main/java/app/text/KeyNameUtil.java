package app.text;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Joins the pieces of request keys and texts: a key prefix and its suffix ("via1" + "_name"), a
 * value and its unit ("300" + "m"), a base URL and its query.
 */
public final class KeyNameUtil {

    private KeyNameUtil() {
    }

    /**
     * @return text followed by suffix; a null suffix leaves text as it is
     */
    @NonNull
    public static String concat(@NonNull String text, @Nullable String suffix) {
        return suffix == null ? text : text + suffix;
    }

    /**
     * @return the key prefix followed by the key name, e.g. "org" and "_spotid" give "org_spotid"
     */
    @NonNull
    public static String joinKey(@NonNull String prefix, @NonNull String name) {
        return prefix + name;
    }
}
