/*
 * Reference-counted container for route search output: route summaries, route result holders and a
 * cache of guide points for each guidance result. The container registers itself in its
 * LockRegistry on construction, and other holders register and unregister. Teardown runs only once
 * the registry is empty; it releases every route holder and clears all lists. deliver, meant for a
 * worker thread, fills the guide-point cache for each route with guidance data, and findRoute and
 * getGuidanceInfo then serve lookups. Once the registry is empty, deliver and findRoute only log
 * and return.
 */
package route.guidance;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.sysazo.components.routesearch.guidance.NTNvGuidanceResult;
import com.sysazo.components.routesearch.route.NTRouteSummary;
import com.sysazo.components.routesearch.route.RouteResultHolder;

import app.guidance2.RoadAlertGuidePoint;
import logging.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class RouteGuidanceTask implements RouteTask {
    public static final String TAG = AppLog.tagOf(RouteGuidanceTask.class);
    /**
     * Incremented once for each constructed instance.
     */
    public static int instanceCount = 0;

    public final LockRegistry lockRegistry;
    public NTRouteSummary.RouteSearchIdentifier searchIdentifier;
    public boolean enabled;
    public boolean released;
    /** Set when the navigation took new guidance data for this route while guiding. */
    public boolean guidanceUpdated;

    public final boolean isSearch;
    public final boolean isGuidance;
    public final ArrayList<NTRouteSummary> summaries;
    public final ArrayList<RouteResultHolder> routes;

    public final Object lock = new Object();
    public final HashMap<NTNvGuidanceResult, ArrayList<RoadAlertGuidePoint>> guidanceCache;

    public RouteGuidanceTask(boolean isSearch, boolean isGuidance) {
        lockRegistry = new LockRegistry();
        summaries = new ArrayList();
        routes = new ArrayList();
        guidanceCache = new HashMap();
        enabled = true;

        // The container holds its own registration, so a fresh container has a count of 1. It
        // survives until destroy removes that entry and every other holder has unregistered.
        this.lockRegistry.add(this);

        ++instanceCount;

        this.isSearch = isSearch;
        this.isGuidance = isGuidance;
    }

    @WorkerThread
    @Override
    public final void deliver() {
        List<RouteResultHolder> unmodifiableList;
        final int count = this.lockRegistry.size();
        // An empty registry means teardown already ran, so the route list is not touched.
        if (count == 0) {
            AppLog.warn(RouteGuidanceTask.TAG, "already destroyed");
            unmodifiableList = null;
        } else {
            unmodifiableList = Collections.unmodifiableList(this.routes);
        }
        if (unmodifiableList == null) {
            return;
        }
        // Holding the monitor across the loop keeps destroy from clearing the routes and cache
        // mid-iteration. getGuidanceInfo takes the same monitor again, which Java monitors allow.
        synchronized (this.lock) {
            for (final RouteResultHolder holder : unmodifiableList) {
                final NTNvGuidanceResult guidanceResult = holder.guidanceResult;
                if (guidanceResult != null) {
                    getGuidanceInfo(guidanceResult);
                }
            }
        }
    }

    public final void register(@NonNull Object o) {
        this.lockRegistry.add(o);
    }

    public final void unregister(@NonNull Object object) {
        // Each register call adds one entry, duplicates included, and each unregister removes one,
        // so an object registered twice must unregister twice.
        final int count = this.lockRegistry.remove(object);
        if (count == 0) {
            destroy();
        }
    }

    @Nullable
    public final List<RoadAlertGuidePoint> getGuidanceInfo(@NonNull NTNvGuidanceResult guidanceResult) {
        ArrayList<RoadAlertGuidePoint> list2;
        synchronized (this.lock) {
            // A cache hit returns a read-only view of the stored list. A miss builds one guide
            // point for each index from 0 to getGpCount minus 1.
            if (this.guidanceCache.containsKey(guidanceResult)) {
                return Collections.unmodifiableList(this.guidanceCache.get(guidanceResult));
            }
            try {
                final int count = guidanceResult.getGpCount();
                final ArrayList<RoadAlertGuidePoint> list = new ArrayList<>(count);
                final int index = 0;
                for (int i = index; i < count; ++i) {
                    list.add(new RoadAlertGuidePoint(guidanceResult.getGpInfo(i), guidanceResult));
                }
                list2 = list;
            } catch (Exception ex) {
                // On any failure nothing is cached, so a later call tries again.
                return null;
            }
            final HashMap<NTNvGuidanceResult, ArrayList<RoadAlertGuidePoint>> guidanceCache = this.guidanceCache;
            guidanceCache.put(guidanceResult, list2);
        }
        return Collections.unmodifiableList(list2);
    }

    @Override
    public final void destroy() {
        // Example: a new container has count 1, and register(a) gives 2. destroy() removes itself
        // and returns with 1 left. unregister(a) brings the count to 0 and calls destroy again;
        // its remove finds nothing, returns 0 and lets teardown proceed.
        if (this.lockRegistry.remove(this) != 0) {
            return;
        }
        final AppLog log = AppLog.INSTANCE;
        synchronized (this.lock) {
            final HashMap<NTNvGuidanceResult, ArrayList<RoadAlertGuidePoint>> guidanceCache = this.guidanceCache;
            for (final NTNvGuidanceResult result : guidanceCache.keySet()) {
                if (guidanceCache.get(result) != null) {
                    guidanceCache.get(result).clear();
                }
            }
            guidanceCache.clear();
            // Every route holder is released before the lists are emptied.
            for (final RouteResultHolder routeResultHolder : this.routes) {
                routeResultHolder.release();
            }
            this.routes.clear();
            this.summaries.clear();
            this.searchIdentifier = null;
        }
    }

    @Nullable
    public final RouteResultHolder findRoute(@Nullable NTRouteSummary.RouteSearchIdentifier routeSearchIdentifier) {
        final int count = this.lockRegistry.size();
        if (count == 0) {
            AppLog.warn(RouteGuidanceTask.TAG, "already destroyed");
            return null;
        }
        // First pass: find the summary that matches the requested identifier directly or through
        // its same-route list. Then return the route holder whose summary carries that summary's
        // own identifier, or null if none does.
        for (NTRouteSummary summary : this.summaries) {
            final NTRouteSummary.RouteSearchIdentifier identifier = summary.getIdentifier();
            if (identifier == null) {
                continue;
            }
            if (identifier.equals(routeSearchIdentifier)) {
                RouteResultHolder holder = null;
                for (final RouteResultHolder holder2 : this.routes) {
                    final NTRouteSummary summary2 = holder2.getSummary();
                    final NTRouteSummary.RouteSearchIdentifier identifier2 = (summary2 == null) ? null : summary2.getIdentifier();
                    if (identifier.equals(identifier2)) {
                        holder = holder2;
                        break;
                    }
                }
                final RouteResultHolder holder3 = holder;
                return holder3;
            }
            // Example: summary A lists A2 as a same route, and the holders are hA (identifier A)
            // and hB. A request for A2 then returns hA.
            if (summary.getSameRouteSearchIdentifierList().contains(routeSearchIdentifier)) {
                RouteResultHolder holder = null;
                for (final RouteResultHolder holder2 : this.routes) {
                    final NTRouteSummary summary2 = holder2.getSummary();
                    final NTRouteSummary.RouteSearchIdentifier identifier2 = (summary2 == null) ? null : summary2.getIdentifier();
                    if (identifier.equals(identifier2)) {
                        holder = holder2;
                        break;
                    }
                }
                return holder;
            }
        }
        // When no summary matched, the search falls back to the first holder without a summary or
        // identifier.
        for (RouteResultHolder holder : this.routes) {
            NTRouteSummary summary = holder.getSummary();
            NTRouteSummary.RouteSearchIdentifier identifier = (summary == null) ? null : summary.getIdentifier();
            if (identifier == null) {
                return holder;
            }
        }
        return null;
    }

    public final boolean hasCompleteRoute() {
        final RouteResultHolder route = findRoute(this.searchIdentifier);
        // Complete means the route for the current search identifier has both guidance and route
        // results.
        return route != null && route.guidanceResult != null && route.routeResult != null;
    }

    @Override
    public final void finalize() throws Throwable {
        final LockRegistry lockRegistry = this.lockRegistry;
        try {
            lockRegistry.remove(this);
            // Routes still present at collection mean teardown never ran for this container.
            if (this.routes.size() != 0) {
                AppLog.warn(RouteGuidanceTask.TAG, "There is a memory leak. destroy lock objects: " + lockRegistry.lockedObjects);
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * List of registered holders guarded by a read-write lock. Size checks share the read lock,
     * while add and remove take the write lock.
     */
    public static final class LockRegistry {
        public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
        public final ArrayList lockedObjects = new ArrayList();

        public final int size() {
            lock.readLock().lock();
            try {
                return lockedObjects.size();
            } finally {
                lock.readLock().unlock();
            }
        }

        public final void add(@NonNull Object object) {
            lock.writeLock().lock();
            try {
                lockedObjects.add(object);
                lockedObjects.size();
            } finally {
                lock.writeLock().unlock();
            }
        }

        public final int remove(@NonNull Object object) {
            lock.writeLock().lock();
            try {
                lockedObjects.remove(object);
                // The count is read under the same write lock as the removal, so it reflects this
                // removal and no concurrent change.
                return lockedObjects.size();
            } finally {
                lock.writeLock().unlock();
            }
        }
    }
}
