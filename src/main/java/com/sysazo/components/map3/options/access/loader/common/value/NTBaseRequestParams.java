/*
 * Forces each request param to define equals and hashCode, which the helpers' queue, set and cache
 * lookups rely on.
 */
package com.sysazo.components.map3.options.access.loader.common.value;

/**
 * リクエストを投げるためのパラメータのベースクラスとなります
 */
public abstract class NTBaseRequestParams {

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

}
