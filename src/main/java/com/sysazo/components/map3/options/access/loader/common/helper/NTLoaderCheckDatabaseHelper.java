/*
 * Keeps a lock-guarded set of request params whose database lookup only checked for data and found
 * none, so isCheckedData can recognise a later lookup for the same params. Membership depends on
 * the equals and hashCode that each PARAM subclass must define. Callers add params after a check
 * and remove them one at a time or in batches.
 */
package com.sysazo.components.map3.options.access.loader.common.helper;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * チェックするだけでデータがない座標を記録しておくヘルパクラス
 */
public class NTLoaderCheckDatabaseHelper<PARAM extends NTBaseRequestParams> {

    /**
     * Not a hard cap: the set is cleared only when it already holds more than this, so it can
     * reach 1001 entries, and the add after that empties it and leaves just one.
     */
    private static final int CHECKED_SET_MAX_SIZE = 1000;

    private final Set<PARAM> mCheckedDatabaseSet = new HashSet<>();
    private final Lock mCheckedDatabaseSetLock = new ReentrantLock();

    /**
     * Limits the queue of the loader's main-request helper and gives the loader a fresh check
     * helper; the two are otherwise unrelated.
     */
    public static <P extends NTBaseRequestParams> NTLoaderCheckDatabaseHelper<P> createWithQueueLimit(
            NTLoaderRequestHelper<?, ?> requestHelper, int maxQueueSize) {
        // Changes the given helper itself, so the limit applies to every caller that shares it;
        // NONE_MAX_QUEUE_SIZE removes the limit.
        requestHelper.setMaxQueueSize(maxQueueSize);
        return new NTLoaderCheckDatabaseHelper<>();
    }

    /**
     * データの存在確認をしたのみのDB座標データを登録する
     */
    public void addCheckedDatabase(PARAM param) {
        mCheckedDatabaseSetLock.lock();
        // メモリリークを防ぐためにセットの上限を設ける
        if (mCheckedDatabaseSet.size() > CHECKED_SET_MAX_SIZE) {
            mCheckedDatabaseSet.clear();
        }
        mCheckedDatabaseSet.add(param);
        mCheckedDatabaseSetLock.unlock();
    }

    /**
     * 存在確認をしたのみのDBのデータか。
     */
    public boolean isCheckedData(PARAM param) {
        mCheckedDatabaseSetLock.lock();
        try {
            return mCheckedDatabaseSet.contains(param);
        } finally {
            mCheckedDatabaseSetLock.unlock();
        }
    }

    /**
     * データの存在確認をしたのみのDB座標データをまとめて削除する
     */
    public void removeAllCheckedDatabase(List<PARAM> remove) {
        mCheckedDatabaseSetLock.lock();
        mCheckedDatabaseSet.removeAll(remove);
        mCheckedDatabaseSetLock.unlock();
    }

    /**
     * データの存在確認をしたのみのDB座標データを削除する
     */
    public void removeCheckedDatabase(PARAM param) {
        mCheckedDatabaseSetLock.lock();
        mCheckedDatabaseSet.remove(param);
        mCheckedDatabaseSetLock.unlock();
    }
}
