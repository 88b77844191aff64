/*
 * Pairs a request result with the param it was produced for; the param is set in the constructor
 * and only read afterwards.
 */
package com.sysazo.components.map3.options.access.loader.common.value;

/**
 * リクエストした結果のベース
 */
public abstract class NTBaseRequestResult<T extends NTBaseRequestParams> {
    /**
     * リクエストパラメータ
     */
    private T mRequestParam;

    public NTBaseRequestResult(T param) {
        mRequestParam = param;
    }

    /**
     * リクエストパラメータを返す
     */
    public T getRequestParam() {
        return mRequestParam;
    }

}
