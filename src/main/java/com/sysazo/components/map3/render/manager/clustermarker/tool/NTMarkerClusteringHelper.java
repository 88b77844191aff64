/*
 * Holds a queue of clustering tasks, at most one per condition object, and turns each task into
 * cluster data for the current zoom. Callers set the zoom with updateZoomLevel, add tasks, and
 * poll them to run createClusterMarkerDataFromTask. That method projects visible elements to world
 * pixels and groups them greedily around the highest-priority free element. Each group of two or
 * more becomes a marker, reused from the task's previous data when the same elements formed a
 * cluster before. The queue methods are synchronized, while the zoom is a volatile field read once
 * per task.
 */
package com.sysazo.components.map3.render.manager.clustermarker.tool;

import android.content.Context;
import android.graphics.Bitmap;

import app.geo2.GeoUtils;
import app.map.render2.ClickableMarker;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterElement;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerCondition;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerData;
import com.sysazo.components.map3.render.manager.clustermarker.type.INTClusterMarkerImage;
import com.sysazo.components.map3.render.manager.clustermarker.type.NTClusterMarkerImageData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * クラスタリングタスクの管理とクラスタリング処理.
 * エレメントをクラスタープライオリティの高い順に見て、まだどのクラスタにも属さない表示中のエレメントを
 * クラスタリング距離(px)以内にまとめる. 2件以上まとまったものがクラスターマーカーになる.
 */
public class NTMarkerClusteringHelper {

    /**
     * Orders by cluster priority, highest first; Integer.compare avoids the overflow a subtraction
     * could hit with extreme priorities.
     */
    private static final Comparator<NTClusterElement> PRIORITY_COMPARATOR = new Comparator<NTClusterElement>() {
        @Override
        public int compare(NTClusterElement o1, NTClusterElement o2) {
            return Integer.compare(o2.getClusterPriority(), o1.getClusterPriority());
        }
    };

    private final Context mContext;
    private final LinkedList<NTMarkerClusteringTask> mTaskQueue = new LinkedList<>();
    /**
     * Starts at Integer.MIN_VALUE, so the first updateZoomLevel call with any other level reports
     * a change.
     */
    private volatile int mZoomLevel = Integer.MIN_VALUE;

    public NTMarkerClusteringHelper(Context context) {
        mContext = context;
    }

    /**
     * ズームレベルを更新する.
     *
     * @return ズームレベルが変わった場合true
     */
    public boolean updateZoomLevel(int zoomLevel) {
        if (mZoomLevel == zoomLevel) {
            return false;
        }
        mZoomLevel = zoomLevel;
        return true;
    }

    /**
     * タスクを追加する. 同じ状態のタスクが待っていれば置き換える.
     */
    public synchronized void addClusteringTask(NTMarkerClusteringTask task) {
        // Conditions are matched by identity, so a newer task for the same condition replaces the
        // waiting one and the queue keeps one task per condition.
        removeClusteringTaskByCondition(task.getCondition());
        mTaskQueue.add(task);
    }

    public synchronized NTMarkerClusteringTask pollTask() {
        // Returns the oldest task first, or null when the queue is empty.
        return mTaskQueue.poll();
    }

    public synchronized void removeClusteringTaskByCondition(NTClusterMarkerCondition condition) {
        final Iterator<NTMarkerClusteringTask> it = mTaskQueue.iterator();
        while (it.hasNext()) {
            if (it.next().getCondition() == condition) {
                it.remove();
            }
        }
    }

    /**
     * タスクからクラスタリングデータを作成する.
     */
    public NTMarkerClusteringResult createClusterMarkerDataFromTask(NTMarkerClusteringTask task) {
        final NTClusterMarkerCondition condition = task.getCondition();
        // Read once, so the whole pass and the data it returns use one zoom even if
        // updateZoomLevel runs meanwhile.
        final int zoomLevel = mZoomLevel;
        final int distance = condition.getClusterDistance();
        final List<NTClusterElement> elements = condition.getAllClusterElement();
        final NTClusterMarkerData data = new NTClusterMarkerData(
                zoomLevel, distance, elements, condition.getOnClusterMarkerClickListener());
        // With clustering off, the data carries every element but no clusters.
        if (!condition.isClusterEnable()) {
            return new NTMarkerClusteringResult(condition, data);
        }

        final List<NTClusterElement> targets = new ArrayList<>();
        for (NTClusterElement element : elements) {
            if (element.isVisible()) {
                targets.add(element);
            }
        }
        // Collections.sort is stable, so elements of equal priority keep their order from the
        // condition.
        Collections.sort(targets, PRIORITY_COMPARATOR);
        // Width of the whole map in pixels at this zoom: a tile size of 256 at zoom 3 gives 2048.
        final double worldSize = GeoUtils.getTileSizePx(mContext) * Math.pow(2.0, zoomLevel);
        final int count = targets.size();
        final double[] xs = new double[count];
        final double[] ys = new double[count];
        for (int i = 0; i < count; i++) {
            final NTGeoLocation location = targets.get(i).getLocation();
            // Mercator projection to pixels: longitude 0 and latitude 0 land in the middle, at
            // 1024 and 1024 for a 2048-pixel world, and y grows southward.
            xs[i] = (location.getLongitude() + 180.0) / 360.0 * worldSize;
            final double sin = Math.sin(Math.toRadians(location.getLatitude()));
            ys[i] = (0.5 - Math.log((1.0 + sin) / (1.0 - sin)) / (4.0 * Math.PI)) * worldSize;
        }

        final boolean[] clustered = new boolean[count];
        // The squared limit lets the test skip a square root, and the double cast keeps the
        // product from overflowing int. Distance 40 gives 1600, so a point 30 px across and 20 px
        // down (900 + 400 = 1300) joins.
        final double limit = (double) distance * distance;
        for (int i = 0; i < count; i++) {
            if (clustered[i]) {
                continue;
            }
            // LinkedHashSet keeps the leader first and the members in priority order.
            final Set<NTClusterElement> group = new LinkedHashSet<>();
            group.add(targets.get(i));
            // Only later, lower-priority free elements are tested, each against the leader alone,
            // so grouping never chains through members.
            for (int j = i + 1; j < count; j++) {
                if (clustered[j]) {
                    continue;
                }
                final double dx = xs[j] - xs[i];
                final double dy = ys[j] - ys[i];
                if (dx * dx + dy * dy <= limit) {
                    group.add(targets.get(j));
                    clustered[j] = true;
                }
            }
            // A lone element stays unclustered; since nothing joined it, no other flag changed
            // either.
            if (group.size() < 2) {
                continue;
            }
            clustered[i] = true;
            data.addCluster(createClusterMarker(condition, task.getPreviousData(), targets.get(i), group), group);
        }
        return new NTMarkerClusteringResult(condition, data);
    }

    /**
     * クラスターマーカーを作成する. 前回と同じエレメントのクラスタならそのマーカーを使い回す.
     */
    private ClickableMarker createClusterMarker(NTClusterMarkerCondition condition, NTClusterMarkerData previousData,
                                                NTClusterElement leader, Set<NTClusterElement> group) {
        // Set equality ignores order, so a marker is reused whenever the same elements form the
        // cluster again, which keeps the marker object stable across passes.
        if (previousData != null) {
            for (ClickableMarker marker : previousData.getLeaderMarkerSet()) {
                if (group.equals(previousData.getClusteredElementSet(marker))) {
                    return marker;
                }
            }
        }
        // A new marker takes the leader's location and cluster priority.
        final ClickableMarker marker = new ClickableMarker(mContext);
        marker.setLocation(leader.getLocation());
        marker.setPriority(leader.getClusterPriority());
        final INTClusterMarkerImage imageAsset = condition.getClusterMarkerImageAsset();
        // The image is chosen by member count; with no asset, no data, no bitmap or no gravity,
        // the marker keeps its defaults for that part.
        final NTClusterMarkerImageData imageData = imageAsset != null ? imageAsset.getMarkerImageData(group.size()) : null;
        if (imageData != null) {
            final Bitmap bitmap = imageData.getMarkerBitmap();
            if (bitmap != null) {
                marker.setBitmap(bitmap);
            }
            if (imageData.getGravity() != null) {
                marker.setStyle(imageData.getGravity());
            }
        }
        return marker;
    }
}
