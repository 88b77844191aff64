/*
 * Resolves a Uri from a Context. PathProvider adds a title plus target and path resource texts,
 * and Companion exposes a single shared CompanionHolder instance.
 */
package app.navigation2;

import android.content.Context;
import android.net.Uri;

import app.style.TextValue;

public interface UriProvider {
    public static final CompanionHolder Companion = CompanionHolder.INSTANCE;

    public interface PathProvider extends UriProvider {
        TextValue.ResourceText getTarget();

        String getTitle();

        TextValue.ResourceText getPath();
    }

    public static final class CompanionHolder {
        public static final CompanionHolder INSTANCE = new CompanionHolder();
    }

    Uri resolveUri(Context context);
}
