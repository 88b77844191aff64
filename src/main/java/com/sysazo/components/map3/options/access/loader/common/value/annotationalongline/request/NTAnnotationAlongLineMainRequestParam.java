/*
 * Request parameter naming the mesh whose line-label main data is fetched. Equality and hash
 * depend only on the mesh name, so two requests for the same mesh are interchangeable as map or
 * set keys.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotationalongline.request;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTAnnotationAlongLineMainRequestParam extends NTBaseRequestParams {

    private String mMeshName;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTAnnotationAlongLineMainRequestParam) {
            // The cast makes this call the private typed overload rather than recursing.
            return equals((NTAnnotationAlongLineMainRequestParam) o);
        }

        return false;
    }

    private boolean equals(NTAnnotationAlongLineMainRequestParam other) {
        // Relies on the mesh name being non-null, as the constructor's @NonNull requires.
        return mMeshName.equals(other.getMeshName());
    }

    /**
     * パラメータコンストラクタ.
     *
     * @param meshName 取得するメッシュ名
     */
    public NTAnnotationAlongLineMainRequestParam(@NonNull String meshName) {
        super();
        mMeshName = meshName;
    }

    /**
     * 取得するメッシュ名を返す.
     *
     * @return 取得するメッシュ名
     */
    @NonNull
    public String getMeshName() {
        return mMeshName;
    }

    @Override
    public int hashCode() {
        return mMeshName.hashCode();
    }
}
