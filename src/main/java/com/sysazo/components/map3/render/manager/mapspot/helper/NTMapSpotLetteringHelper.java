/*
 * Turns map-spot data for map meshes into on-screen text labels and, when enabled, merges nearby
 * labels into group labels, all driven by repeated calls to update. Each update first releases GL
 * resources queued for disposal and then moves meshes through a pipeline: a cache lookup or queued
 * request in the loader, a renderer task run one at a time on a single background thread, created
 * object data, and finally label items stored in an LRU cache keyed by mesh. Grouping is
 * recalculated only after new draw data arrives or the zoom level changes, and its results live in
 * a second LRU cache keyed by grouping option. Items leaving either cache are not disposed at once
 * but put on dispose lists, because disposal needs the GraphicContext that only update receives.
 * The public methods are synchronized on the helper, and the background thread takes the same lock
 * when it hands back its result.
 */
package com.sysazo.components.map3.render.manager.mapspot.helper;

import app.geo2.GeoUtils;

import app.map.MapManagerContext;

import app.map.gl.GraphicContext;

import label.LabelLayout;

import app.map.lettering2.SpotGroupLettering;
import app.map.lettering2.SpotLettering;

import app.map.marker.BitmapUtils;
import app.map.marker.TextureRegistry;
import app.map.marker.TextureSprite2;

import app.map.cache.LruCache2;

import geo.GeoBounds;

import traffic.regulation.LabelAnchor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringGroupingOption;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringManagerListener;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.mapspot.grouping.NTMapSpotLetteringGroupingData;
import com.sysazo.components.map3.render.manager.mapspot.tool.NTMapSpotLetteringRenderer;
import com.sysazo.components.map3.render.manager.mapspot.tool.NTMapSpotLetteringRendererTask;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringItem;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObject;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObjectsData;
import com.sysazo.components.map3.render.ndk.NTNvMesh;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTMapSpotLetteringHelper
        implements SpotLettering.ClickListener, SpotGroupLettering.GroupClickListener {

    /**
     * Factor applied to the number of all mesh ids when update calls jumpUpCapacity; with 9 ids
     * the draw cache gets 18 and the grouping cache, which also multiplies by 4, gets 72.
     */
    private static final float DEFAULT_CACHE_JUMP_UP_SCALE = 2f;
    /**
     * Starting capacity of both LRU caches; update passes a larger value through jumpUpCapacity
     * before any data is stored.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;

    // Default point size.
    private static final int POINT_DEFAULT_SIZE = 5;

  /**
   * The helper is wired to the caller's listener, which supplies settings and receives
   * invalidation requests and clicks. It is also wired to the loader that supplies mesh data, and
   * eviction listeners are attached to both caches.
   */
  public NTMapSpotLetteringHelper(MapManagerContext mapContext,
		  NTMapSpotLetteringManagerListener listener, INTMapSpotLoader loader) {
        mMapGLContext = mapContext;
        mManagerListener = listener;
        mLoader = loader;
        mMapSpotLetteringRenderer = new NTMapSpotLetteringRenderer();
        mDrawDataCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        mDrawDataCache.setListener(createOnLeavedCacheListener());
        mGroupingDrawDataCache = new LruCache2<>(DEFAULT_CACHE_SIZE);
        mGroupingDrawDataCache.setListener(createGroupingOnLeavedCacheListener());
        // Point diameter in physical pixels, truncated; at a density of 2.75 it is (int) 13.75 =
        // 13.
        mPointSize = (int) (POINT_DEFAULT_SIZE * mMapGLContext.getResources().getDisplayMetrics().density);
        mDensity = mMapGLContext.getResources().getDisplayMetrics().density;
        mTileSize = GeoUtils.getTileSizePx(mMapGLContext);
        // -1 marks that no zoom has been set yet, so the first updateZoomLevel call with a real
        // level reports a change.
        mZoomLevel = -1;
    }

    private float mDensity;
    private int mTileSize;
    private float mZoomLevel;
    /**
     * Converts the ground distance between two locations into a screen distance. Metres are
     * multiplied by density and divided by metres-per-pixel at the current zoom; with 100 m,
     * density 2 and 10 m per pixel the result is 20. A null or valueless location returns
     * Integer.MAX_VALUE, which puts the pair outside any realistic grouping distance.
     */
    private int calcPixelDistance(NTGeoLocation start, NTGeoLocation end) {
        if (start == null || end == null) {
            return Integer.MAX_VALUE;
        }

        if (!start.existValue() || !end.existValue()) {
            return Integer.MAX_VALUE;
        }

        float s = GeoUtils.metersPerPixel(mZoomLevel, mTileSize, start);
        int dist = (int) ((NTLocationUtil.getDistance(start, end) * mDensity) / s);
        return dist;
    }

    /**
     * Sorts labels by descending priority, so the highest-priority label is considered first as a
     * group anchor.
     */
    private static final Comparator<SpotLettering> ELEMENT_COMPARATOR =
            new Comparator<SpotLettering>() {
                @Override
                public int compare(SpotLettering lettering1, SpotLettering lettering2) {
                    return lettering2.getPriority() - lettering1.getPriority();
                }
            };

    /**
     * Label items whose GL resources must be disposed at the start of the next update, filled by
     * cache eviction, cache clearing and discarded create data.
     */
    private final List<NTMapSpotLetteringItem> mDisposeCacheItemList = new LinkedList<>();
    /**
     * Group labels waiting for their lettering to be disposed with the next update's
     * GraphicContext.
     */
    private final List<SpotGroupLettering> mDisposeGroupingLabelList = new LinkedList<>();

    /**
     * Set when new draw data was cached or the zoom changed; tryCreateGroupingDrawItem runs
     * grouping only while it is true and then resets it.
     */
    private boolean isCalcGroupingList;
    /**
     * Builds group labels for cached meshes at the given scale in two passes per mesh item. First,
     * high-priority labels greedily absorb nearby labels that share their option. Then groups
     * whose centres lie within the grouping distance of each other are merged. Each mesh item is
     * grouped only once per integer zoom level, tracked by mCurrentZoomGroupedItemList.
     */
    private void createDrawGroupingItem(int scale) {
        int baseZoomInt = mCurrentZoomLevel;
        int currentZoomInt = (int) mZoomLevel;
        // Zoom is compared as an integer, so a change from 14.2 to 14.8 keeps the existing groups
        // while 14.8 to 15.0 rebuilds them all.
        if (baseZoomInt != currentZoomInt) {
            mCurrentZoomGroupedItemList.clear();
            // zoom level が変更されたので、grouping cache は一旦すべて破棄する
            for (Map.Entry<NTMapSpotLetteringGroupingOption, List<SpotGroupLettering>> g
                        : mGroupingDrawDataCache.entrySet()) {
                mDisposeGroupingLabelList.addAll(g.getValue());
            }
            mGroupingDrawDataCache.clear();

            mCurrentZoomLevel = currentZoomInt;
        }
        // Grouping distance converted from dp to pixels to match calcPixelDistance; 40 dp at
        // density 2 gives 80 px.
        final float groupingDistance = (mManagerListener.getGroupingDistanceDp() * mDensity);
        int groupingCount = mManagerListener.getGroupingBorderCount();
        for (Map.Entry<String, NTMapSpotLetteringItem> e : mDrawDataCache.entrySet()) {
            // Only meshes of the requested scale are grouped in this call.
            if (scale != NTNvMesh.getScale(e.getKey())) {
                continue;
            }
            NTMapSpotLetteringItem item = e.getValue();
            // Items already grouped at this zoom are skipped; they leave this list only on zoom
            // change, cache clearing or eviction.
            if (mCurrentZoomGroupedItemList.contains(item)) {
                continue;
            }
            mCurrentZoomGroupedItemList.add(item);
            // A mesh with zero or one label has nothing to group, but it is still marked as
            // processed.
            if (item.getLabelList().size() <= 1) {
                continue;
            }
            List<SpotLettering> srcList = item.getLabelList();
            NTMapSpotLetteringGroupingData groupingData = new NTMapSpotLetteringGroupingData(srcList);
            Set<SpotLettering> processingData = groupingData.getRemainElementSet();

            ArrayList<SpotLettering> processingList = new ArrayList<>(processingData);

            try {
                Collections.sort(processingList, ELEMENT_COMPARATOR);
            } catch (Exception e1) {
                // java.lang.IllegalArgumentException: Comparison method violates its general contract!が発生した場合の対応
                // グルーピング処理を中断する
                return;
            }
            int processingCount = processingList.size();

            // 並び替えた順に全てのラベルを繰り返す
            for (int first = 0; first < processingCount; ++first) {
                // Once fewer than two labels remain, the remaining iterations do nothing.
                if (processingCount >= 2) {
                    SpotLettering labelFirst = processingList.get(first);

                    // Hidden labels neither anchor a group nor join one, as the inner check shows.
                    if (!labelFirst.isShown()) {
                        continue;
                    }

                    // 2つめ以降の要素をチェックしていく
                    Set<SpotLettering> mapSpotLetteringSet = new HashSet<>();
                    // The scan starts at index 0, not at first + 1, so labels before the anchor
                    // are candidates too. The equals check below skips the anchor itself.
                    for (int second = 0; second < processingCount; ++second) {
                        SpotLettering labelSecond = processingList.get(second);

                        if (!labelSecond.isShown()) {
                            continue;
                        }

                        if (labelFirst.equals(labelSecond)) {
                            continue;
                        }

                        NTMapSpotLetteringGroupingOption first_groupingOption = labelFirst.option;
                        NTMapSpotLetteringGroupingOption lettering_groupingOption = labelSecond.option;

                        // Labels join only when both carry a non-null, equal grouping option. As a
                        // result, every group created below has a non-null option, which the merge
                        // pass relies on when calling equals.
                        if (first_groupingOption == null
                                || lettering_groupingOption == null
                                || !first_groupingOption.equals(lettering_groupingOption)) {
                            continue;
                        }
                        if (isGroupingWithDistance(labelFirst.location, labelSecond.location, groupingDistance)) {
                            mapSpotLetteringSet.add(labelSecond);
                        }
                    }

                    // グルーピング対象が無い場合か、指定した個数未満の場合
                    if (mapSpotLetteringSet.isEmpty() || groupingCount - 1 > mapSpotLetteringSet.size()) {
                        continue;
                    }

                    // labelFirst も含める
                    mapSpotLetteringSet.add(labelFirst);

                    NTMapSpotLetteringGroupingOption groupingOption = labelFirst.option;

                    // A fresh group label; its lettering calls back into the group, and clicks
                    // reach this helper through the group listener.
                    SpotGroupLettering group = new SpotGroupLettering();
                    group.dirty = false;
                    group.spots = new ArrayList<>();
                    group.selectedSpots = new ArrayList<>();
                    group.option = groupingOption;
                    group.scale = 1.0f;
                    LabelLayout label = new LabelLayout(0f, 0f);
                    group.lettering = label;
                    group.lettering.callback = group;
                    group.listener = this;
                    // New groups take the current clickable state; setClickable later updates
                    // groups already in the cache.
                    group.lettering.setClickable(mClickable);

                    // spots and dirty are changed together under the group's monitor, so any
                    // reader that also locks the group sees both updates at once.
                    synchronized(group) {
                        group.spots.addAll(mapSpotLetteringSet);
                        group.dirty = true;
                    }
                    // The group is placed at the mean position of its members, the anchor
                    // included.
                    group.location = createCenterLocation(mapSpotLetteringSet);
                    groupingData.addGroup(group, mapSpotLetteringSet);

                    // The group becomes visible to getGroupingCacheData, filed under its option.
                    putGroupingDrawDataCache(group);

                    // グルーピング済みの要素を取り除く
                    processingCount -= mapSpotLetteringSet.size();
                    processingList.removeAll(mapSpotLetteringSet);

                    // The list shrank, so the index is stepped back before the loop's ++first.
                    --first;
                }
            }

            // グループの一覧を取得
            Set<SpotGroupLettering> leaderLabelSet = groupingData.getLeaderLabelSet();

            ArrayList<SpotGroupLettering> groupItemList = new ArrayList<>(leaderLabelSet);
            // With fewer than two groups in this mesh there is nothing to merge.
            if (groupItemList.size() < 2) {
                continue;
            }

            // すべての要素を繰り返す
            int groupItemCount = groupItemList.size();

            // 1個以下の groupingData を即削除
            for (int labelFirst = 0; labelFirst < groupItemCount - 1; ++labelFirst) {

                SpotGroupLettering groupFirst = groupItemList.get(labelFirst);
                if (groupFirst == null || groupingData.getGroupedElementSet(groupFirst) == null) {
                    continue;
                }
                // A group with fewer than two members is dropped from the grouping data before any
                // merge is tried.
                if (groupingData.getGroupedElementSet(groupFirst).size() < 2) {
                    groupingData.removeGroup(groupFirst);
                } else {

                    // 2つめ以降の要素をチェック
                    for (int i = labelFirst + 1; i < groupItemCount; ++i) {
                        SpotGroupLettering groupSecond = groupItemList.get(i);

                        if (groupSecond == null || groupingData.getGroupedElementSet(groupSecond) == null) {
                            continue;
                        }
                        if (groupingData.getGroupedElementSet(groupSecond).size() < 2) {
                            groupingData.removeGroup(groupSecond);
                            continue;
                        }

                        NTMapSpotLetteringGroupingOption first_groupingOption = groupFirst.option;
                        NTMapSpotLetteringGroupingOption second_groupingOption = groupSecond.option;

                        if (first_groupingOption.equals(second_groupingOption)) {
                            NTGeoLocation first_location = groupFirst.location;
                            NTGeoLocation second_location = groupSecond.location;

                            // Two groups of the same option whose centres are close are merged
                            // into groupFirst. Both are first removed from every cached list, so
                            // neither stays listed under a stale entry. groupFirst is then
                            // re-registered with the combined member set, a recomputed centre and
                            // the extra spots, and put back into the cache.
                            if (isGroupingWithDistance(first_location, second_location, groupingDistance)) {
                                for (List<SpotGroupLettering> groupItems : mGroupingDrawDataCache.values()) {
                                    if (groupItems.contains(groupFirst)) {
                                        groupItems.remove(groupFirst);
                                    }
                                    if (groupItems.contains(groupSecond)) {
                                        groupItems.remove(groupSecond);
                                    }
                                }

                                Set<SpotLettering> groupedFirstSet = groupingData.getGroupedElementSet(groupFirst);
                                Set<SpotLettering> groupedSecondSet = groupingData.getGroupedElementSet(groupSecond);

                                groupedFirstSet.addAll(groupedSecondSet);
                                groupingData.removeGroup(groupFirst);
                                groupingData.removeGroup(groupSecond);

                                groupFirst.location = createCenterLocation(groupedFirstSet);
                                groupFirst.listener = this;

                                synchronized (groupFirst) {
                                    groupFirst.spots.addAll(groupedSecondSet);
                                    groupFirst.dirty = true;
                                }
                                groupingData.addGroup(groupFirst, groupedFirstSet);

                                putGroupingDrawDataCache(groupFirst);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when the on-screen distance in pixels is at most the grouping distance; invalid
     * locations give Integer.MAX_VALUE and so fail.
     */
    private boolean isGroupingWithDistance(NTGeoLocation firstLocation,
                                           NTGeoLocation secondLocation,
                                           float groupingDistance) {
        int pixelDistance = calcPixelDistance(firstLocation, secondLocation);
        return pixelDistance <= groupingDistance;
    }

    /**
     * Plain arithmetic mean of latitudes and longitudes, for example (35.0, 139.0) and (35.2,
     * 139.4) give (35.1, 139.2). An empty set would divide by zero and give NaN, but callers
     * always pass at least the anchor label.
     */
    private NTGeoLocation createCenterLocation(Set<SpotLettering> elements){
        double sumLat = 0;
        double sumLon = 0;
        for(SpotLettering element: elements){
            sumLat += element.location.getLatitude();
            sumLon += element.location.getLongitude();
        }
        double avgLat = sumLat / elements.size();
        double avgLon = sumLon / elements.size();
        return new NTGeoLocation(avgLat, avgLon);
    }

    private final int mPointSize;

    /**
     * Insertion order is kept, so renderer tasks are handed to the renderer oldest first.
     */
    private final Set<NTMapSpotLetteringRendererTask> mRendererTaskSet = new LinkedHashSet<>();
    /**
     * A single worker thread, so at most one renderer task runs at a time, together with the
     * mIsRendererBusy flag.
     */
    private final ExecutorService mRendererExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set on the calling thread before a task is submitted and cleared by the worker when it
     * finishes.
     */
    private boolean mIsRendererBusy = false;
    /**
     * Results of finished renderer tasks, appended by the worker under the helper's lock and
     * consumed one per update by createDrawItem.
     */
    private List<NTMapSpotLetteringObjectsData> mCreateObjectsDataList = new LinkedList<>();
    /**
     * Mesh items already processed by grouping at the current integer zoom.
     */
    private List<NTMapSpotLetteringItem> mCurrentZoomGroupedItemList = new ArrayList<>();

    private TextureSprite2 mPointTexture;
    private INTMapSpotLoader mLoader;
    private NTMapSpotLetteringManagerListener mManagerListener;
    private NTMapSpotLetteringRenderer mMapSpotLetteringRenderer;
    private MapManagerContext mMapGLContext;

    private boolean mClickable = false;

    /**
     * Integer zoom at which the current groups were built; it starts at 0 and is compared with the
     * truncated mZoomLevel.
     */
    private int mCurrentZoomLevel;

    /**
     * Mapping for eviction key with draw data.
     */
    private LruCache2<String, NTMapSpotLetteringItem> mDrawDataCache;
    /**
     * Group labels per grouping option; capacity is set from the number of all ids on each update,
     * and evicted lists go to mDisposeGroupingLabelList.
     */
    private LruCache2<NTMapSpotLetteringGroupingOption, List<SpotGroupLettering>> mGroupingDrawDataCache;

    /**
     * Check if there are any data to be drawn.
     *
     * @param mesh id for check.
     * @return true if meshId already exist.
     */
    private boolean hasMesh(String mesh) {
        if (mDrawDataCache.containsKey(mesh)) {
            return true;
        }
        for (NTMapSpotLetteringObjectsData createData : mCreateObjectsDataList) {
            if (TextUtils.equals(createData.getMesh(), mesh)) {
                return true;
            }
        }
        return isWaitingRendererMesh(mesh);
    }

    /**
     * Check if the mesh is standing by for the drawing process.
     *
     * @param mesh id for check.
     * @return true if waiting.
     */
    private boolean isWaitingRendererMesh(String mesh) {
        for (NTMapSpotLetteringRendererTask task : mRendererTaskSet) {
            if (TextUtils.equals(task.getMesh(), mesh)) {
                return true;
            }
        }
        return mMapSpotLetteringRenderer.isWaitingRendererTask(mesh);
    }

    /**
     * Fetch cache data from loader.
     */
    private void fetchMainRequestIfNeeded(List<String> meshList) {
        final NTMapSpotKey mapSpotKey = mManagerListener.getMapSpotKey();

        for (String mesh : meshList) {
            if (!hasMesh(mesh)) {
                NTMapSpotMainRequestParam param = new NTMapSpotMainRequestParam(
                        mesh,
                        mapSpotKey,
                        NTNvMesh.getScale(mesh));

                NTMapSpotMainRequestResult response = mLoader.getMainCacheData(param);
                if (response != null) {
                    mRendererTaskSet.add(new NTMapSpotLetteringRendererTask(mesh, response, mManagerListener.getStyleMapper()));
                } else {
                    mLoader.addMainRequestQueue(param);
                }
            }
        }
    }

    /**
     * Check if the key not exist on the create data list.
     *
     * @param meshList key list to check.
     */
    private void checkCreateList(List<String> meshList) {
        Iterator<NTMapSpotLetteringObjectsData> objectDataIterator = mCreateObjectsDataList.iterator();
        while (objectDataIterator.hasNext()) {
            NTMapSpotLetteringObjectsData createData = objectDataIterator.next();
            if (!meshList.contains(createData.getMesh())) {
                disposeCreateData(createData);
                objectDataIterator.remove();
            }
        }
    }

    /**
     * Dispose unused create data.
     *
     * @param createData to dispose.
     */
    private void disposeCreateData(NTMapSpotLetteringObjectsData createData) {
        for (NTMapSpotLetteringObject data : createData.getOriginalObjectList()) {
            for (Map.Entry<LabelAnchor, Bitmap> view : data.getViewBitmapMap().entrySet()) {
                view.getValue().recycle();
            }
        }

        // create済みのデータがある場合は破棄リストに移す
        List<SpotLettering> labelList = createData.getCreatedLabelList();
        if (!labelList.isEmpty()) {
            NTMapSpotLetteringItem item = new NTMapSpotLetteringItem();
            item.setLabelList(labelList);
            mDisposeCacheItemList.add(item);
        }
    }

    /**
     * Check if the key not exist on the renderer task list.
     *
     * @param meshList key list to check.
     */
    private void checkRendererTaskList(List<String> meshList) {
        Iterator<NTMapSpotLetteringRendererTask> iterator = mRendererTaskSet.iterator();
        while (iterator.hasNext()) {
            NTMapSpotLetteringRendererTask task = iterator.next();
            if (!meshList.contains(task.getMesh())) {
                iterator.remove();
            }
        }
    }

    /**
     * Start loading renderer task.
     *
     * @param requestId current id for renderer.
     */
    private void tryRendererTaskAsync(final long requestId) {
        if (mIsRendererBusy || mRendererExecutor.isShutdown()) {
            return;
        }
        if (mRendererTaskSet.isEmpty()) {
            return;
        }
        if (mMapSpotLetteringRenderer.hasRendererTask()) {
            return;
        }
        mIsRendererBusy = true;
        // The oldest queued task is moved out of the set before it runs, so isWaitingRendererMesh
        // now finds it through the renderer.
        Iterator<NTMapSpotLetteringRendererTask> iterator = mRendererTaskSet.iterator();
        NTMapSpotLetteringRendererTask task = iterator.next();
        iterator.remove();
        mMapSpotLetteringRenderer.addRendererTask(task);
        mRendererExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread; the result is tagged with requestId, and
                // createDrawItem discards it if the id has changed by then.
                NTMapSpotLetteringObjectsData editDataObject =
                        mMapSpotLetteringRenderer.createMapSpotLetteringTask(requestId);
                // Takes the same lock as the synchronized update, so the list is not changed while
                // update walks it.
                synchronized (NTMapSpotLetteringHelper.this) {
                    if (editDataObject != null) {
                        mCreateObjectsDataList.add(editDataObject);
                    }
                }
                mIsRendererBusy = false;
                // Asks for another frame so that update picks up the new data and may start the
                // next task.
                mManagerListener.requestInvalidate();
            }
        });
    }

    /**
     * Create draw data if there is created object data.
     *
     * @param graphicContext gl context
     * @param requestId      renderer id
     * @param atlas          atlas for current gl context.
     */
    private void tryCreateDrawItem(
            GraphicContext graphicContext,
            long requestId,
            TextureRegistry atlas,
            List<String> idsToDraw) {
        // At most one created data set is turned into labels per update; the invalidation requests
        // another frame for the rest.
        if (mCreateObjectsDataList.isEmpty()) {
            return;
        }
        createDrawItem(graphicContext, requestId, atlas);
        mManagerListener.requestInvalidate();
    }

    /**
     * Create grouping draw data if needed.
     */
    private void tryCreateGroupingDrawItem( int scale) {
        if (!mManagerListener.isGroupingEnable()) {
            return;
        }
        if (!isCalcGroupingList) {
            return;
        }
        createDrawGroupingItem(scale);
        isCalcGroupingList = false;
    }

    /**
     * Create draw data from the first created object data.
     *
     * @param graphicContext gl context
     * @param requestId      renderer id
     * @param atlas          atlas for current gl context.
     */
    private void createDrawItem(GraphicContext graphicContext, long requestId,
                                TextureRegistry atlas) {
        // Works on the oldest created data. Data built for a different request id is disposed and
        // dropped without producing labels.
        NTMapSpotLetteringObjectsData createData = mCreateObjectsDataList.get(0);
        if (createData == null || requestId != createData.getRequestId()) {
            if (createData != null) {
                disposeCreateData(createData);
            }
            mCreateObjectsDataList.remove(createData);
            return;
        }
        // If conversion fails, the data stays at the head of the list and is tried again on the
        // next update.
        if (!createData.convertObjectToLabel(graphicContext, mMapGLContext, mPointTexture, atlas)) {
            return;
        }
        List<SpotLettering> labelList = createData.getCreatedLabelList();
        // Every new label gets the click listener, the current clickable state, the animation
        // setting and route flags. When fading is off, alpha is set to 1 so the label shows fully
        // at once.
        for (SpotLettering label : labelList) {
            label.clickListener = this;
            label.setRenderEnabled(mClickable);
            label.fadeEnabled = mManagerListener.isAnimationEnable();
            if (!label.fadeEnabled) {
                label.alpha = 1f;
            }

            label.onRoute = mManagerListener.isAlongRouteEmphasisEnable();
            label.alongRoute = mManagerListener.requestCheckAlongRoute(label.location);
        }

        NTMapSpotLetteringItem item = new NTMapSpotLetteringItem();
        item.setLabelList(labelList);
        // Caching by mesh makes hasMesh true for it; a put that evicts another mesh queues that
        // item for disposal through the eviction listener.
        mDrawDataCache.put(createData.getMesh(), item);

        // New labels may group with existing ones, so grouping is recalculated on this update.
        isCalcGroupingList = true;

        mCreateObjectsDataList.remove(createData);
    }

    /**
     * Create bitmap texture for draw point.
     *
     * @param graphicContext rendering context.
     * @return created texture.
     */
    private TextureSprite2 createPointTexture(GraphicContext graphicContext) {
        Bitmap bitmap = Bitmap.createBitmap(mPointSize, mPointSize, BitmapUtils.CONFIG);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(mPointSize / 2.0f, mPointSize / 2.0f, mPointSize / 2.0f, paint);
        TextureSprite2 pointTexture = new TextureSprite2(graphicContext, bitmap);
        bitmap.recycle();
        return pointTexture;
    }

    /**
     * Put the draw data that leaved on the cache.
     *
     * @return new listener.
     */
    @NonNull
    private LruCache2.EvictionListener<String, NTMapSpotLetteringItem> createOnLeavedCacheListener() {
        return new LruCache2.EvictionListener<String, NTMapSpotLetteringItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<String, NTMapSpotLetteringItem> leaveEntry) {
                mDisposeCacheItemList.add(leaveEntry.getValue());

                // Cache で管理する情報に準拠する。
                mCurrentZoomGroupedItemList.remove(leaveEntry.getValue());
            }
        };
    }

    /**
     * Put the draw data that leaved on the cache.
     *
     * @return new listener.
     */
    @NonNull
    private LruCache2.EvictionListener<NTMapSpotLetteringGroupingOption, List<SpotGroupLettering>>
    createGroupingOnLeavedCacheListener() {
        return new LruCache2.EvictionListener<NTMapSpotLetteringGroupingOption, List<SpotGroupLettering>>() {
            @Override
            public void onLeavedEntry(
                    Map.Entry<NTMapSpotLetteringGroupingOption, List<SpotGroupLettering>> leaveEntry) {
                mDisposeGroupingLabelList.addAll(leaveEntry.getValue());
            }
        };
    }

    /**
     * Resets every pipeline stage, optionally clearing the loader's memory cache as well. Cached
     * items and created labels are queued for disposal rather than released here.
     */
    public synchronized void clearCache(boolean clearMemory) {
        if (clearMemory) {
            mLoader.clearMemoryCache();
        }
        clearCreateDataList();
        mRendererTaskSet.clear();
        for (Map.Entry<String, NTMapSpotLetteringItem> e : mDrawDataCache.entrySet()) {
            mDisposeCacheItemList.add(e.getValue());
        }
        mDrawDataCache.clear();

        clearGroupingCache();
    }

    /**
     * Drops all groups, queues their letterings for disposal and lets every mesh item be grouped
     * again.
     */
    public synchronized void clearGroupingCache() {
        mCurrentZoomGroupedItemList.clear();
        for (Map.Entry<NTMapSpotLetteringGroupingOption, List<SpotGroupLettering>> g :
                mGroupingDrawDataCache.entrySet()) {
            mDisposeGroupingLabelList.addAll(g.getValue());
        }
        mGroupingDrawDataCache.clear();
    }

    public synchronized NTMapSpotLetteringItem getCacheData(String mesh) {
        return mDrawDataCache.get(mesh);
    }
    /**
     * Returns a new list with the groups of every option; the group objects themselves are shared
     * with the cache.
     */
    public synchronized List<SpotGroupLettering> getGroupingCacheData() {
        List<SpotGroupLettering> groupItemList = new ArrayList<>();
        for(Map.Entry<NTMapSpotLetteringGroupingOption, List<SpotGroupLettering>> e:  mGroupingDrawDataCache.entrySet()) {
            groupItemList.addAll(e.getValue());

        }
        return groupItemList;
    }

    /**
     * Clear object data that not created.
     */
    private void clearCreateDataList() {
        for (NTMapSpotLetteringObjectsData data : mCreateObjectsDataList) {
            disposeCreateData(data);
        }
        mCreateObjectsDataList.clear();
    }

    /**
     * The point texture reference is dropped, and update creates a new one when it next runs. The
     * dispose lists are emptied without calling dispose on their entries.
     */
    public void onUnload() {
        mPointTexture = null;
        clearCache(false);
        mDisposeCacheItemList.clear();
        mDisposeGroupingLabelList.clear();
    }

    @Override
    public void onMapSpotLetteringClick(NTMapSpotData mapSpot) {
        mManagerListener.onMapSpotLetteringClick(mapSpot);
    }

    @Override
    public void onMapSpotLetteringGroupClick(List<NTMapSpotData> spotList, GeoBounds boundingBox) {
        mManagerListener.onGroupedMapSpotLetteringClick(spotList, boundingBox);
    }

    /**
     * Must run with a live GraphicContext, because queued disposal happens first and needs it.
     * After that, cache capacities are set from allIds and the pipeline is advanced one step per
     * stage. Stale work is pruned after fetching, so only meshes in allIds remain queued.
     */
    public synchronized void update(GraphicContext gl,
                             TextureRegistry atlas,
                             long requestId,
                             List<String> idsToDraw,
                             List<String> allIds,
                             int scale) {

        if (mPointTexture == null) {
            mPointTexture = createPointTexture(gl);
        }

        if (!mDisposeCacheItemList.isEmpty()) {
            for (NTMapSpotLetteringItem item : mDisposeCacheItemList) {
                item.dispose(gl);
            }
            mDisposeCacheItemList.clear();
        }
        if (!mDisposeGroupingLabelList.isEmpty()) {
            for (SpotGroupLettering groupItem : mDisposeGroupingLabelList) {
                groupItem.lettering.dispose(gl);
            }
            mDisposeGroupingLabelList.clear();
        }

        // The draw cache gets room for twice the number of all ids, so meshes just out of range
        // can stay cached.
        mDrawDataCache.jumpUpCapacity(
                (int) (allIds.size() * DEFAULT_CACHE_JUMP_UP_SCALE));

        mGroupingDrawDataCache.jumpUpCapacity(
                (int) (allIds.size() * 4 * DEFAULT_CACHE_JUMP_UP_SCALE));

        fetchMainRequestIfNeeded(allIds);
        checkRendererTaskList(allIds);
        checkCreateList(allIds);
        tryRendererTaskAsync(requestId);
        tryCreateDrawItem(gl, requestId, atlas, idsToDraw);
        tryCreateGroupingDrawItem( scale);
    }

    /**
     * Recomputes the route emphasis and along-route flags of every cached single label; group
     * labels are not touched.
     */
    public synchronized void onUpdateRoute() {
        for (Map.Entry<String, NTMapSpotLetteringItem> itemEntry : mDrawDataCache.entrySet()) {
            NTMapSpotLetteringItem item = itemEntry.getValue();
            for (SpotLettering labelLayout : item.getLabelList()) {
                labelLayout.onRoute = mManagerListener.isAlongRouteEmphasisEnable();
                labelLayout.alongRoute = mManagerListener.requestCheckAlongRoute(labelLayout.location);
            }
        }
    }

    /**
     * Does nothing when the value is unchanged. Otherwise it applies setRenderEnabled to cached
     * single labels and setClickable to cached group letterings.
     */
    public synchronized void setClickable(boolean clickable) {
        if(mClickable == clickable){
            return;
        }
        mClickable = clickable;
        for (Map.Entry<String, NTMapSpotLetteringItem> itemEntry : mDrawDataCache.entrySet()) {
            NTMapSpotLetteringItem item = itemEntry.getValue();
            for (SpotLettering labelLayout : item.getLabelList()) {
                labelLayout.setRenderEnabled(mClickable);
            }
        }
        for (Map.Entry<NTMapSpotLetteringGroupingOption, List<SpotGroupLettering>> itemEntry : mGroupingDrawDataCache.entrySet()) {
            List<SpotGroupLettering> groupItems = itemEntry.getValue();
            for(SpotGroupLettering groupLayout:groupItems){
                groupLayout.lettering.setClickable(mClickable);
            }

        }
    }

    /**
     * Stores the zoom and marks grouping for recalculation; it returns false only when the value
     * equals the stored one.
     */
    public synchronized boolean updateZoomLevel(int zoomLevel){
        if(mZoomLevel == zoomLevel){
            return false;
        }
        mZoomLevel = zoomLevel;
        isCalcGroupingList = true;
        return true;
    }

    /**
     * Adds the group to the list for its option, creating the list on first use and skipping
     * groups already present.
     */
    private void putGroupingDrawDataCache(@NonNull SpotGroupLettering item) {
        NTMapSpotLetteringGroupingOption groupingOption = item.option;
        List<SpotGroupLettering> groupingItemList = mGroupingDrawDataCache.get(groupingOption);
        if (groupingItemList == null) {
            groupingItemList = new ArrayList<>();
            groupingItemList.add(item);
            mGroupingDrawDataCache.put(groupingOption, groupingItemList);
        } else if (!groupingItemList.contains(item)) {
            groupingItemList.add(item);
        }
    }
}
