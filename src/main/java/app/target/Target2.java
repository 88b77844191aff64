/*
 * Defines a load target: it stores and returns its request, reports its size through a callback,
 * and is told when a load starts, succeeds or fails. Lifecycle callbacks are inherited from
 * MapOption.
 */
package app.target;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.lifecycle.MapOption;

import app.request.BaseItemInfoBinding;

import app.request.CategoryHistoryDaoImpl;

public interface Target2<R> extends MapOption {
    @Nullable
    CategoryHistoryDaoImpl getRequest();

    void onResourceReady(@NonNull Object resource);

    void onLoadStarted(@Nullable Drawable placeholder);

    /**
     * Implementations report the size by calling back, as SizedTargetBase does, instead of
     * returning it.
     */
    void getSize(@NonNull SizeReadyCallback sizeReadyCallback);

    void onLoadFailed(@Nullable Drawable errorDrawable);

    void setRequest(@Nullable BaseItemInfoBinding request);
}
