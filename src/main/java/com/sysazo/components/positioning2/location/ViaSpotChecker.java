/*
 * Holds route-matching state and forwards via-spot pass-check settings to an NTNvRouteMatch
 * instance. The reset and every setter take the write side of the static LocationEngine.lock, so
 * they wait for and exclude every reader and writer of that engine-wide lock. One handler is bound
 * to the engine's work looper and the other to the main looper.
 */
package com.sysazo.components.positioning2.location;

import android.os.Handler;

import androidx.annotation.IntRange;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import concurrency.LockedRunner;
import util.MainHandlerProvider;

/**
 * 経由地・案内地点通過チェッククラス.
 */
public final class ViaSpotChecker {

    public final NTNvRouteMatch routeMatcher = new NTNvRouteMatch();

    public final LocationEngine locationEngine;
    public final Handler workerHandler;
    public final Handler mainHandler = MainHandlerProvider.getMainHandler();

    // 実行中のマップマッチング
    public NTPositioningRoute positioningRoute;
    public NTRouteMatchResult routeMatchResult;

    // 案内地点通過判定実行時間(次回)
    public long nextCheckTime;

    /**
     * Shares the same static LocationEngine.lock that the setters below lock.
     */
    public final LockedRunner matchCache = new LockedRunner(LocationEngine.lock);

    public interface RouteMatchListener {

        void onMatched(NTPositioningResult result, NTRouteMatchResult matchResult);

    }

    public ViaSpotChecker(LocationEngine locationEngine) {
        // locationEngine must be non-null, with its workLooper set, before this constructor runs,
        // because the worker handler is built from it first.
        workerHandler = new Handler(locationEngine.workLooper);
        this.locationEngine = locationEngine;
        // Long.MAX_VALUE means no pass check is scheduled; resetViaSpotCheck restores this value.
        this.nextCheckTime = Long.MAX_VALUE;
    }

    /**
     * 経由地通過チェックの状態をリセットします.
     */
    public final void resetViaSpotCheck() {
        final ReentrantReadWriteLock lock = LocationEngine.lock;
        lock.writeLock().lock();
        try {
            routeMatcher.resetCheckPassViaSpot();
            nextCheckTime = Long.MAX_VALUE;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 案内地点通過とみなす距離を設定します.
     *
     * @param distanceMeters 距離[m]
     */
    public final void setAwayFromViaSpotDistance(@IntRange(from = 0) int distanceMeters) {
        final ReentrantReadWriteLock lock = LocationEngine.lock;
        lock.writeLock().lock();
        try {
            // The distance is passed scaled by 100, so 30 m becomes 3000; inputs above 21474836
            // overflow int.
            routeMatcher.setCheckAwayFromViaSpotDistance((distanceMeters * 100));
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 通過済み経由地チェックを有効化します.
     *
     * @param isEnable 通過済み経由地チェックの有効化フラグ
     */
    public final void setCheckPassViaSpotEnabled(boolean isEnable) {
        final ReentrantReadWriteLock lock = LocationEngine.lock;
        lock.writeLock().lock();
        try {
            routeMatcher.setIsEnabledCheckPassViaSpot(isEnable);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * 通過済み経由地チェックを行う距離を設定します.
     *
     * @param distanceMeters 距離[m]
     */
    public final void setMaxDistancePassedNearbyViaSpot(@IntRange(from = 0) int distanceMeters) {
        final ReentrantReadWriteLock lock = LocationEngine.lock;
        lock.writeLock().lock();
        try {
            // Uses the same scaling by 100 as setAwayFromViaSpotDistance, with the same int
            // overflow limit.
            routeMatcher.setMaxDistancePassedNearbyViaSpot(distanceMeters * 100);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
