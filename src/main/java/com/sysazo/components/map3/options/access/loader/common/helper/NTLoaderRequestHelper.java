/*
 * Tracks request params through three collections: a queue of wanted params, a list of params
 * whose request is in flight, and a cache of results keyed by param. createRequireRequestList
 * returns the queued params that are neither cached nor in flight, so a param stops coming back
 * only once addAllRequestingList or a cache add records it. removeRequestingList and
 * removeAllRequestingList take params out of the in-flight list again. The cache strategy is fixed
 * at construction by CacheType, and reductionCache trims or resizes it according to that strategy.
 * Each collection has its own lock, so checks across collections are not atomic together.
 */
package com.sysazo.components.map3.options.access.loader.common.helper;

import androidx.collection.LruCache;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * リクエストの管理を行うクラス
 */
public class NTLoaderRequestHelper<PARAM extends NTBaseRequestParams, DATA> {

    /**
     * Queueの数の上限なし
     */
    public static final int NONE_MAX_QUEUE_SIZE = -1;
    /**
     * 実際にリクエストを投げる前のPARAMのリスト
     */
    private List<PARAM> mRequestQueue = Collections.synchronizedList(new ArrayList<PARAM>());
    /**
     * リクエストされてcallbackが返ってくるまでのPARAMのリスト
     */
    private List<PARAM> mRequestingList = new ArrayList<>();
    /**
     * Guards every read and write of mRequestingList, a plain ArrayList; the queue relies on
     * Collections.synchronizedList instead.
     */
    private Lock mLockRequestingList = new ReentrantLock();
    /**
     * キャッシュとして保持しておくData
     */
    private RequestCache<PARAM, DATA> mCache;

    /**
     * 1度にキャッシュに保持できるQueueのMAX数
     */
    private int mMaxQueueSize = NONE_MAX_QUEUE_SIZE;

    /**
     * {@link CacheType#ONE_FRAME}
     */
    public NTLoaderRequestHelper() {
        // A helper made this way drops cached results whose params are not in the request queue on
        // each reductionCache call.
        this(CacheType.ONE_FRAME);
    }

    /**
     * キャッシュタイプを指定し、そのタイプのヘルパーを生成する
     *
     * @param cacheType キャッシュタイプ
     */
    public NTLoaderRequestHelper(CacheType cacheType) {
        // Any value other than ON_SCREEN leads to OneFrameCache; a null cacheType makes the enum
        // switch throw NullPointerException.
        switch (cacheType) {
            case ON_SCREEN:
                mCache = new OnScreenCache<>();
                break;
            case ONE_FRAME:
            default:
                mCache = new OneFrameCache<>();
                break;
        }
    }

    /**
     * キャッシュリストに該当のパラメータが存在するか
     */
    private boolean containsCacheKey(PARAM param) {
        return mCache.containsCacheKey(param);
    }

    /**
     * リクエストしているリストに含まれるか
     */
    private boolean containsRequestingList(PARAM param) {
        mLockRequestingList.lock();
        boolean contains = mRequestingList.contains(param);
        mLockRequestingList.unlock();
        return contains;
    }

    /**
     * キャッシュを取得する
     */
    private DATA getCache(PARAM param) {
        return mCache.getCache(param);
    }

    /**
     * キャッシュリストに一括でパラメータと結果を追加する
     */
    public void addAllCache(Map<PARAM, DATA> cache) {
        mCache.addAllCache(cache);
    }

    /**
     * リクエストしているリストを追加する
     */
    public void addAllRequestingList(List<PARAM> add) {
        mLockRequestingList.lock();
        mRequestingList.addAll(add);
        mLockRequestingList.unlock();
    }

    /**
     * キャッシュリストに一個のデータを追加する
     */
    public void addCache(PARAM param, DATA result) {
        mCache.addCache(param, result);
    }

    /**
     * リクエストリストにパラメータを追加し、登録ができたかの結果を返します
     *
     * @return true:登録完了 false：登録できなかった
     */
    public boolean addRequestQueue(PARAM param) {
        // Holding the list's own monitor, the same one synchronizedList uses for its methods,
        // makes the size check, contains and add one atomic step against other calls on the list.
        synchronized (mRequestQueue) {
            // With a limit of 3 and 3 params queued, every further param is refused, even a new
            // one, until the queue is cleared; a limit of 0 refuses everything.
            if (mMaxQueueSize != NONE_MAX_QUEUE_SIZE && mMaxQueueSize <= mRequestQueue.size()) {
                return false;
            }

            // A param equal to one already queued is refused, so the queue holds no duplicates and
            // false means either full or already present.
            if (!mRequestQueue.contains(param)) {
                mRequestQueue.add(param);
                return true;
            } else {
                return  false;
            }
        }
    }

    /**
     * キャッシュを削除する
     */
    public void clearCache() {
        mCache.clearCache();
    }

    /**
     * リクエストするために登録しているリストを削除する
     */
    public void clearRequestQueue() {
        // Leaves the in-flight list and the cache untouched.
        mRequestQueue.clear();
    }

    /**
     * 次にリクエストを投げる対象一覧を作成する
     */
    public List<PARAM> createRequireRequestList() {
        // Working on a copy lets params be dropped from the result without changing the queue, and
        // without holding the queue's lock while the cache and in-flight list are checked.
        List<PARAM> reqList = new ArrayList<>(mRequestQueue);

        Iterator<PARAM> iterator = reqList.iterator();
        while (iterator.hasNext()) {
            PARAM param = iterator.next();

            // Example: queue [A, B, C] with A cached and B in flight returns [C]; the queue still
            // holds all three, so C is returned on each call until it is cached or marked in
            // flight.
            if (containsCacheKey(param)
                    || containsRequestingList(param)) {
                // 対象のデータが既にある or リクエスト中のためリクエストはしない
                iterator.remove();
            }
        }
        return reqList;
    }

    /**
     * キャッシュデータを取得する
     */
    public DATA getCacheData(PARAM param) {
        return getCache(param);
    }

    /**
     * キャッシュデータのサイズを返す
     */
    public int getCacheSize() {
        return mCache.size();
    }

    /**
     * リクエストするQueueの最大数を返す
     */
    public int getMaxQueueSize() {
        return mMaxQueueSize;
    }

    /**
     * リクエストするQueueの数を取得する
     */
    public int getRequestQueueCount() {
        return mRequestQueue.size();
    }

    /**
     * キャッシュデータが空かを返す
     */
    public boolean isCacheEmpty() {
        return mCache.isEmpty();
    }

    /**
     * キャッシュデータを削減する
     */
    public void reductionCache(String[] keys) {
        // The effect depends on the cache type: OneFrameCache drops entries whose params are not
        // queued and does not read keys, while OnScreenCache uses only keys.length to grow its
        // capacity.
        mCache.reductionCache(keys);
    }

    /**
     * リクエストしているリストを削除する
     */
    public void removeAllRequestingList(List<PARAM> result) {
        mLockRequestingList.lock();
        mRequestingList.removeAll(result);
        mLockRequestingList.unlock();
    }

    /**
     * リクエストしているリストに含まれるパラメータを削除する
     */
    public void removeRequestingList(PARAM param) {
        mLockRequestingList.lock();
        mRequestingList.remove(param);
        mLockRequestingList.unlock();
    }

    /**
     * リクエストするQueueの最大数を設定する
     */
    public void setMaxQueueSize(int maxQueueSize) {
        // Lowering the limit keeps params already queued; it only refuses later adds while the
        // queue is at least as long as the new limit.
        mMaxQueueSize = maxQueueSize;
    }

    /**
     * キャッシュの種類
     */
    public enum CacheType {
        /**
         * 1同期ごとにキャッシュをクリアします。
         * 画面外のデータを削除しますが
         * 一次的にメモリに持つため、メモリ使用量は多くなります。
         */
        ONE_FRAME,
        /**
         * 一定キャパシティのみ、キャッシュを持ち
         * それ以降はLRUでキャッシュを破棄します
         */
        ON_SCREEN,
    }

    /**
     * キャッシュを持っておくためのインターフェース
     */
    public interface RequestCache<P extends NTBaseRequestParams, D> {

        /**
         * キャッシュリストに一括でパラメータと結果を追加する
         */
        void addAllCache(Map<P, D> cache);

        /**
         * キャッシュリストに一個のデータを追加する
         */
        void addCache(P param, D result);

        /**
         * キャッシュを削除する
         */
        void clearCache();

        /**
         * キャッシュリストに該当のパラメータが存在するか
         */
        boolean containsCacheKey(P param);

        /**
         * キャッシュを取得する
         */
        D getCache(P param);

        /**
         * キャッシュデータが空かを返す
         */
        boolean isEmpty();

        /**
         * キャッシュデータを削減する
         */
        void reductionCache(String[] keys);

        /**
         * キャッシュデータのサイズを返す
         */
        int size();

    }

    /**
     * 1同期ごとにキャッシュをクリアするキャッシュ
     */
    public class OneFrameCache<P extends NTBaseRequestParams, D> implements RequestCache<P, D> {

        /**
         * リクエストした結果、非同期で返ってきたデータを保持するMAP
         */
        private final Map<P, D> mCache = new HashMap<>();
        /**
         * Scratch list that reductionCache reuses to collect keys first and remove them after the
         * keySet loop, since removing from the HashMap while iterating its key set would throw
         * ConcurrentModificationException.
         */
        private final List<P> mRemoveCacheKeyList = new ArrayList<>();
        /**
         * Guards mCache for adds, lookups, clearing and reduction.
         */
        private final Lock mCacheLock = new ReentrantLock();

        @Override
        public void addAllCache(Map<P, D> cache) {
            mCacheLock.lock();
            mCache.putAll(cache);
            mCacheLock.unlock();
        }

        @Override
        public void addCache(P param, D result) {
            mCacheLock.lock();
            mCache.put(param, result);
            mCacheLock.unlock();
        }

        @Override
        public void clearCache() {
            mCacheLock.lock();
            mCache.clear();
            mCacheLock.unlock();
        }

        @Override
        public boolean containsCacheKey(P param) {
            mCacheLock.lock();
            boolean contains = mCache.containsKey(param);
            mCacheLock.unlock();
            return contains;
        }

        @Override
        public D getCache(P param) {
            mCacheLock.lock();
            D ntPublicTileResult = mCache.get(param);
            mCacheLock.unlock();
            return ntPublicTileResult;
        }

        @Override
        public boolean isEmpty() {
            return mCache.isEmpty();
        }

        @Override
        public void reductionCache(String[] keys) {
            // An empty cache returns before the lock is taken.
            if (mCache.size() == 0) {
                return;
            }

            mCacheLock.lock();
            mRemoveCacheKeyList.clear();

            // 画面に必要なリクエストキューが存在しない場合、データを削除する。
            for (P request : mCache.keySet()) {
                // Reads the enclosing helper's request queue, so this cache needs that helper
                // instance. Example: cache {A, B} with queue [B, C] removes A and keeps B.
                if (!mRequestQueue.contains(request)) {
                    mRemoveCacheKeyList.add(request);
                }
            }

            for (P param : mRemoveCacheKeyList) {
                mCache.remove(param);
            }

            mCacheLock.unlock();
        }

        @Override
        public int size() {
            return mCache.size();
        }

    }


    /**
     * 画面上に表示しているデータだけ保持し、他はLRUで削除するクラス
     */
    public static class OnScreenCache<P extends NTBaseRequestParams, D> implements RequestCache<P, D> {

        /**
         * リクエストした結果、非同期で返ってきたデータを保持するMAP
         */
        private final LruCache<P, D> mCache;


        /**
         * Starting LRU capacity in entries, each counted with LruCache's default size of 1.
         */
        private static final int DEFAULT_MESH_SIZE = 30;
        /**
         * Multiplier applied to the number of keys passed to reductionCache.
         */
        private static final int CAPACITY_MARGIN = 3;
        /**
         * Upper bound that reductionCache never resizes past.
         */
        private static final int CAPACITY_MAX = 100;

        /**
         * 初期化
         */
        public OnScreenCache() {
            mCache = new LruCache<>(DEFAULT_MESH_SIZE);
        }

        @Override
        public void addAllCache(Map<P, D> cache) {
            // A null map is ignored; entries are put one at a time, so the least recently used
            // entries are evicted as soon as the cache exceeds its capacity.
            if (cache == null) {
                return;
            }

            for (Map.Entry<P, D> entry : cache.entrySet()) {
                mCache.put(entry.getKey(), entry.getValue());
            }
        }

        @Override
        public void addCache(P param, D result) {
            if (param == null) {
                return;
            }

            mCache.put(param, result);
        }

        @Override
        public void clearCache() {
            // evictAll removes every entry but keeps the current capacity.
            mCache.evictAll();
        }

        @Override
        public boolean containsCacheKey(P param) {
            // Checking a snapshot copy avoids get, which would mark the entry as recently used, so
            // the existence check leaves eviction order unchanged.
            return mCache.snapshot().containsKey(param);
        }

        @Override
        public D getCache(P param) {
            // LruCache.get marks the entry as most recently used, so reading data shields it from
            // the next eviction.
            return mCache.get(param);
        }

        @Override
        public boolean isEmpty() {
            return mCache.size() == 0;
        }

        /**
         * リクエスト予定数の CAPACITY_MARGIN 倍(上限 CAPACITY_MAX)のキャッシュをもつようにする。
         *
         * 現在の max size より大きくなる場合のみ、キャッシュクラスの max size を変更する。
         */
        @Override
        public void reductionCache(String[] keys) {
            // Example: 12 keys give 36; 40 keys give 120, capped at 100. Math.round returns the
            // int product unchanged.
            int capacity = Math.min(Math.round(keys.length * CAPACITY_MARGIN), CAPACITY_MAX);
            // Capacity only grows: a later call with fewer keys keeps the larger size, and from
            // the starting 30, any call with 10 or fewer keys changes nothing.
            if (mCache.maxSize() < capacity) {
                mCache.resize(capacity);
            }
        }

        @Override
        public int size() {
            return mCache.size();
        }

    }
}
