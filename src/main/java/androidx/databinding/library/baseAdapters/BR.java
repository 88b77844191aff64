package androidx.databinding.library.baseAdapters;

/**
 * The binding-resource ids of the data-binding adapters library, which the data-binding compiler
 * writes for each app. The app's code uses the one that every library has: _all.
 */
public class BR {
    public static final int _all = 0;
}
