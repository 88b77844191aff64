package app.inject;

import com.bumptech.glide.RequestManager;
import com.google.firebase.inappmessaging.display.internal.FiamImageLoader;

import util.supplier.Supplier2;

/**
 * Kind 0 returns source itself; other kinds read a RequestManager from source and wrap it in a new
 * FiamImageLoader on every call.
 */
public final class ProviderWrapper implements Supplier2 {
    public final int kind;
    public final Object source;

    public ProviderWrapper(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return source;
            default:
                RequestManager glide = (RequestManager) ((Supplier2) source).get();
                FiamImageLoader loader = new FiamImageLoader(glide);
                return loader;
        }
    }
}
