/*
 * Holds a context, a location source and a single-thread executor, all fixed at construction in
 * public final fields that callers use directly.
 */
package com.sysazo.components.navi.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ナビ処理を実行するクラス.
 */
public final class NaviTaskRunner {
    public final ExecutorService executor;
    public final LocationSource listener;
    public final Context context;

    public NaviTaskRunner(@NonNull Context context, @NonNull LocationSource listener) {
        new Handler(Looper.getMainLooper());
        this.context = context;
        this.listener = listener;
        // One worker thread runs submitted tasks one at a time, in the order they are submitted.
        this.executor = Executors.newSingleThreadExecutor();
    }
}
