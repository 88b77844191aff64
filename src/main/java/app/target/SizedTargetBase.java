/*
 * Base for Target2 implementations that report a fixed width and height of Integer.MIN_VALUE and
 * keep the attached request in a mutable field. The lifecycle callbacks and onLoadFailed do
 * nothing here, while onResourceReady and onLoadStarted are left to subclasses.
 */
package app.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.request.BaseItemInfoBinding;

import app.request.CategoryHistoryDaoImpl;

import app.util.AlarmFlagBuilder;

public abstract class SizedTargetBase<T> implements Target2<T> {
    @Nullable
    public CategoryHistoryDaoImpl request;
    public final int width;
    public final int height;

    /**
     * The check runs on constants, so it gives the same outcome on every construction. The message
     * names Target#SIZE_ORIGINAL as the accepted alternative to positive sizes.
     */
    public SizedTargetBase() {
        if (!AlarmFlagBuilder.isValidDimensions(Integer.MIN_VALUE, Integer.MIN_VALUE)) {
            throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + Integer.MIN_VALUE + " and height: " + Integer.MIN_VALUE);
        }
        this.width = Integer.MIN_VALUE;
        this.height = Integer.MIN_VALUE;
    }

    @Override // app.target.Target2
    @Nullable
    public final CategoryHistoryDaoImpl getRequest() {
        return this.request;
    }

    /**
     * The callback must be a BaseItemInfoBinding, or the cast throws ClassCastException. It
     * receives the stored size at once, within this call.
     */
    @Override // app.target.Target2
    public final void getSize(@NonNull SizeReadyCallback sizeReadyCallback) {
        ((BaseItemInfoBinding) sizeReadyCallback).onSizeReady(this.width, this.height);
    }

    @Override // app.target.Target2
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    /**
     * Storing a BaseItemInfoBinding in a CategoryHistoryDaoImpl field compiles only because the
     * former type is assignable to the latter.
     */
    @Override // app.target.Target2
    public final void setRequest(@Nullable BaseItemInfoBinding request) {
        this.request = request;
    }

    @Override // app.lifecycle.MapOption
    public final void onDestroy() {
    }

    @Override // app.lifecycle.MapOption
    public final void onStart() {
    }

    @Override // app.lifecycle.MapOption
    public final void onStop() {
    }
}
