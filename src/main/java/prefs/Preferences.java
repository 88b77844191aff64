package prefs;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.guidance.ImageFormat;
import settings.DynamicRouteSetting;
import settings.RouteSetting;

/**
 * Guidance preferences the host hands to the navigation engine: its starter and dynamic settings
 * and the guide image format.
 */
public final class Preferences {
    @Nullable
    public RouteSetting routeSetting;
    @Nullable
    public DynamicRouteSetting settings;
    @NonNull
    public ImageFormat bitmapFormat = ImageFormat.BMP;
}
