/*
 * Manages a map overlay of per-mesh UV rays data for the GL map renderer, keeping one mesh cache
 * per UvRaysTime value and binding the cache for the chosen draw time to the UV rays layer's
 * renderer. On each camera update it reads the visible mesh IDs, grows the caches to fit them,
 * fills each uncached mesh from the loader's cache or queues a request for it, and then rebinds
 * the cache if the draw time changed. A condition object decides visibility and supplies the level
 * colors; replacing it, or changing the convert date or the draw time, clears caches and requests
 * a redraw. Loaded data carries a convert time that updates the shared convert date and notifies a
 * listener. init must run before camera updates or setCondition, since it sets the layer and the
 * current cache those calls use.
 */
package com.sysazo.components.map3.render.manager.uvrays;

import traffic.regulation.UvRaysLevel;
import traffic.regulation.UvRaysTime;

import app.map.MapManagerContext;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.layer.uvrays.UvRaysLayer;

import android.graphics.Color;

import com.sysazo.components.map3.options.access.loader.INTUvRaysLoader;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.NTUvRaysKey;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.uvRays.request.NTUvRaysRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NTUvRaysManager extends NTAbstractGLManager {

    /**
     * Called when loaded data carries a convert time different from the current one; it receives
     * the parsed time and the date that getDrawableUvRaysDate derives from it.
     */
    public interface NTUvRaysConvertTimeListener {
        void onChange(Date convertTime, Date drawableTime);
    }

    /**
     * Formats and parses convert times at minute precision in the zone set in the constructor; it
     * is used both to build request keys and to parse result times, so both sides agree on the
     * same zone.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Starting size of each mesh cache; resizeCache grows all caches to the number of visible
     * meshes.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private final int morningConvertTime = 6;// 6時
    private final int afternoonConvertTime = 18; // 18時

    private INTUvRaysLoader mUvRaysLoader;
    /**
     * One cache per UvRaysTime value, all filled from each result, so switching the draw time only
     * rebinds a cache instead of reloading data.
     */
    private final Map<UvRaysTime, NTNvHeapMeshLoader> mHeapMeshLoaderMap;
    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;
    private NTUvRaysCondition mCondition;

    /**
     * Convert time of the shown data; null until set or learned from a first result, and while
     * null, requests use a null time key.
     */
    private Date mConvertDate;
    /**
     * Time whose cache is bound to the renderer; null means the renderer's data was cleared and
     * the next update must rebind, and init sets it to NONE.
     */
    private UvRaysTime mCurrentUvRaysTime;
    private UvRaysTime mDrawUvRaysTime;
    private UvRaysLayer mUvRaysLayer;
    private NTUvRaysConvertTimeListener mUvRaysConvertTimeListener;

    public NTUvRaysManager(final MapManagerContext context, final INTUvRaysLoader uvRaysLoader) {
        super(context);
        // フォーマットを地域に依存しないTimeZoneを指定する
        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);

        mUvRaysLoader = uvRaysLoader;

        mHeapMeshLoaderMap = new EnumMap<>(UvRaysTime.class);

        for (UvRaysTime uvRaysTime : UvRaysTime.values()) {
            mHeapMeshLoaderMap.put(uvRaysTime, new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY));
        }

        mConvertDate = null;
        mCurrentUvRaysTime = null;
        mDrawUvRaysTime = UvRaysTime.NONE;
    }

    @Override
    public void init() {
        // Every renderer call in this class locks on this layer object.
        mUvRaysLayer = ((MapRenderer) mMapGLContext.eventHolder).cameraController.renderer.customRouteLayer;

        mCurrentUvRaysTime = UvRaysTime.NONE;
        mDrawUvRaysTime = UvRaysTime.NONE;
        // Binding the NONE cache gives resizeCache and hasCache a cache to read before any draw
        // time is chosen.
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mCurrentUvRaysTime);
        synchronized (mUvRaysLayer) {
            mUvRaysLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
        }
    }

    @Override
    public synchronized void onDestroy() {
        // Caches are cleared, then destroyed and the map emptied, before the base teardown.
        clearCache();
        destroyCache();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Stopping drops all cached data and the renderer's copy, whereas onPause keeps them.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void updateCamera(final GraphicContext graphicContext, final RenderCallback event) {
        super.updateCamera(graphicContext, event);
        updateUvRays(graphicContext, event);
    }

    /**
     * 紫外線を表示するか決める紫外線コンディションを設定。<br>
     * <br>
     * 一度設定すれば内容が変わる事はないが、設定しなおすことは可能。<br>
     * 引数にnullを指定した場合、表示を行わない設定となる。
     *
     * @param condition 紫外線コンディション
     */
    public synchronized void setCondition(final NTUvRaysCondition condition) {
        // Passing the same instance again returns at once with no cache clear; a replaced
        // condition loses its listener so it no longer drives this manager.
        if (mCondition == condition) {
            return;
        } else if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;

        if (condition != null) {
            // When the status switches to drawing, all caches are cleared so data is fetched
            // again; in either case the colors are reapplied and a redraw is requested.
            condition.setStatusChangeListener(new NTUvRaysCondition.NTOnUvRaysStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean isDraw) {

                    if (isDraw) {
                        clearCache();
                    }

                    //マップカラーを設定。
                    Map<UvRaysLevel, Integer> colorMap = condition.getColorMap();
                    synchronized (mUvRaysLayer) {
                        for (Map.Entry<UvRaysLevel, Integer> entry : colorMap.entrySet()) {
                            Integer color = entry.getValue();
                            // Each ARGB int is split into its four channels and stored at the
                            // level's index in the renderer.
                            mUvRaysLayer.renderer.setColor(
                                    entry.getKey().index,
                                    Color.alpha(color),
                                    Color.red(color),
                                    Color.green(color),
                                    Color.blue(color)
                            );
                        }
                    }
                    invalidate();
                }
            });

            //マップカラーを設定。
            for (Map.Entry<UvRaysLevel, Integer> entry : condition.getColorMap().entrySet()) {
                Integer color = entry.getValue();
                synchronized (mUvRaysLayer) {
                    mUvRaysLayer.renderer.setColor(
                            entry.getKey().index,
                            Color.alpha(color),
                            Color.red(color),
                            Color.green(color),
                            Color.blue(color)
                    );
                }
            }
        }

        // This also runs for null, so removing the condition drops the shown data.
        clearCache();
        invalidate();
    }

    /**
     * 紫外線を表示するか決める{@link NTUvRaysCondition}を解除する。
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * Uvの矩形領域を表示するための時刻を設定する。
     *
     * @param time 時刻
     */
    public void setDrawUvRaysTime(UvRaysTime time) {
        // Clearing the draw cache sets the current time to null, so the next update sees it differ
        // from the new draw time and binds that time's cache.
        clearDrawCache();

        mDrawUvRaysTime = time;

        invalidate();
    }

    public UvRaysTime getDrawUltravioletRaysTime() {
        return mDrawUvRaysTime;
    }

    /**
     * Maps the convert date to the date its data applies to, in the device's default zone: at hour
     * 6 it gives that same day at 06:00 with minutes, seconds and milliseconds zeroed, and at hour
     * 18 it gives the next day at 06:00, so an 18:00 convert time yields 06:00 the following
     * morning; any other hour returns the convert date unchanged. The convert date must be set,
     * since it goes straight into Calendar.setTime.
     */
    public Date getDrawableUvRaysDate() {
        Date drawDate = mConvertDate;
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.setTime(drawDate);
        if (todayCalendar.get(Calendar.HOUR_OF_DAY) == morningConvertTime) {
            // 当日の朝6時の場合
            return calcDate(0, todayCalendar);
        } else if (todayCalendar.get(Calendar.HOUR_OF_DAY) == afternoonConvertTime) {
            // 当日の夕方18時の場合
            return calcDate(1, todayCalendar);
        } else {
            return drawDate;
        }
    }

    /**
     * ConvertDateを取得する。
     *
     * @return ConvertDate
     */
    public Date getConvertDate() {
        return mConvertDate;
    }

    /**
     * ConvertDateを設定する。
     *
     * @param convertDate ConvertDate
     */
    public void setConvertDate(Date convertDate) {
        // Any new date, null included, clears all caches because cached meshes belong to the old
        // time.
        mConvertDate = convertDate;
        clearCache();
        invalidate();
    }

    public void setUvRaysConvertTimeListener(NTUvRaysConvertTimeListener convertTimeListener) {
        mUvRaysConvertTimeListener = convertTimeListener;
    }

    private void updateUvRays(final GraphicContext graphicContext, final RenderCallback event) {
        // Without a visible condition only the renderer's copy is cleared, and the cached mesh
        // data is kept.
        if (mCondition == null || !mCondition.isVisible()) {
            clearDrawCache();
            return;
        }

        // The callback is cast to MapRenderer to read the visible mesh IDs; a null or empty list
        // leaves nothing to draw.
        String[] meshIds = ((MapRenderer) event).meshIds;
        if (meshIds == null || meshIds.length == 0) {
            clearDrawCache();
            return;
        }

        List<String> meshIdList = Arrays.asList(meshIds);
        // Caches grow before fetching so that each one has room for one entry per visible mesh.
        resizeCache(meshIdList.size());
        fetchUvRaysIfNeeded(meshIdList);

        // The cache is rebound only when the draw time changed and is not NONE; with NONE the
        // previous binding stays.
        if (mCurrentUvRaysTime != mDrawUvRaysTime && mDrawUvRaysTime != UvRaysTime.NONE) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawUvRaysTime);
            synchronized (mUvRaysLayer) {
                mUvRaysLayer.renderer.setMeshLoader(mCurrentHeapMeshLoader);
            }
            mCurrentUvRaysTime = mDrawUvRaysTime;
        }
    }

    private void resizeCache(final int scale) {
        // Only the bound cache's capacity is compared, but all caches grow together; for example,
        // 12 visible meshes against a capacity of 1 grow every cache to 12. Caches never shrink
        // here.
        if (mCurrentHeapMeshLoader.getCapacity() < scale) {
            for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
                heapMeshLoader.jumpUpCapacity(scale);
            }
        }
    }

    private void fetchUvRaysIfNeeded(final List<String> meshIdList) {
        for (final String meshId : meshIdList) {
            // Presence is checked only in the bound cache.
            if (hasCache(meshId)) {
                continue;
            }

            String convertTime = null;
            // The key time is formatted for each mesh because a result earlier in this loop can
            // change the convert date.
            if (mConvertDate != null) {
                convertTime = CONVERT_TIME_DATE_FORMATTER.format(mConvertDate);
            }
            NTUvRaysMainRequestParam requestParam = new NTUvRaysMainRequestParam(meshId, new NTUvRaysKey(convertTime));
            NTUvRaysRequestResult result = getUvRaysRequestResult(requestParam);

            if (result != null) {
                // The convert time is applied before the data is pushed, because a changed time
                // clears all caches and would otherwise wipe the data just stored.
                loadSuccessConvertTime(result.getMainInfo().getConvertTime());
                loadSuccessUvRays(result.getRequestParam().getMeshName(), result.getMainInfo().getUvRaysData());
            } else {
                // On a miss the request is queued, and the mesh stays uncached, so it is checked
                // again on each later camera update.
                mUvRaysLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    private NTUvRaysRequestResult getUvRaysRequestResult(NTUvRaysMainRequestParam request) {
        // The exact key for the current convert time is tried first.
        NTUvRaysRequestResult result = mUvRaysLoader.getMainCacheData(request);

        if (result != null) {
            return result;
        }

        // 指定した時刻のキャッシュがない場合は最新の紫外線を取得するか判断する。
        if (mConvertDate != null) {
            // The entry under the no-argument key is accepted only if its own convert time parses
            // to exactly the current convert date; a parse failure or a mismatch counts as a miss.
            result = mUvRaysLoader.getMainCacheData(new NTUvRaysMainRequestParam(request.getMeshName(), new NTUvRaysKey()));
            if (result != null) {
                try {
                    Date convertDate = CONVERT_TIME_DATE_FORMATTER.parse(result.getMainInfo().getConvertTime());
                    return mConvertDate.equals(convertDate) ? result : null;
                } catch (Exception e) {
                    return null;
                }
            }
        }

        return null;
    }

    private boolean hasCache(String meshId) {
        return mCurrentHeapMeshLoader.hasCache(meshId);
    }

    /**
     * Unparseable times are ignored, and a time equal to the current date does nothing, so caches
     * are cleared and the listener is called only on a real change.
     */
    private synchronized void loadSuccessConvertTime(String convertTime) {
        try {
            Date date = CONVERT_TIME_DATE_FORMATTER.parse(convertTime);
            if (mConvertDate == null || (date.compareTo(mConvertDate) != 0)) {
                setConvertDate(date);

                if (mUvRaysConvertTimeListener != null) {
                    // The listener runs after setConvertDate, so getDrawableUvRaysDate already
                    // sees the new date.
                    mUvRaysConvertTimeListener.onChange(date, getDrawableUvRaysDate());
                }

            }
        } catch (ParseException ex) {
        }
    }

    private void loadSuccessUvRays(String meshId, Map<UvRaysTime, byte[]> uvRaysData) {
        for (Map.Entry<UvRaysTime, byte[]> entry : uvRaysData.entrySet()) {
            UvRaysTime key = entry.getKey();
            byte[] value = entry.getValue();
            // Each time slot's bytes go into that time's cache under the mesh ID.
            mHeapMeshLoaderMap.get(key).push(meshId, value);
        }
    }

    /**
     * 紫外線データキャッシュをクリアする。
     */
    private void clearCache() {
        // The renderer's copy is cleared first, then the per-time caches.
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.clear();
        }
        // The bound cache is cleared again here; it is normally one of the map's caches.
        mCurrentHeapMeshLoader.clear();
    }

    private synchronized void clearDrawCache() {
        // Null means the renderer's data is already cleared, so repeated calls skip the layer; the
        // constructor's null also keeps calls made before init away from the layer.
        if (mCurrentUvRaysTime == null) {
            return;
        }

        synchronized (mUvRaysLayer) {
            mUvRaysLayer.renderer.clearDataCache();
        }

        mCurrentUvRaysTime = null;
    }

    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader heapMeshLoader : mHeapMeshLoaderMap.values()) {
            heapMeshLoader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }

    private Date calcDate(int calcDay, Calendar calendar) {
        // Clearing the minute, second and millisecond fields puts the resulting time exactly on
        // the hour.
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        calendar.set(Calendar.HOUR_OF_DAY, morningConvertTime);
        // A calcDay of 0 keeps the same day and 1 moves to the next, with month and year rolling
        // over as needed.
        calendar.add(Calendar.DAY_OF_MONTH, calcDay);
        return calendar.getTime();
    }

}
