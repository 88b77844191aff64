/*
 * Request whose response is read as named entries. The header.json entry is decoded as UTF-8 text,
 * each .mesh entry is collected with its mesh code, and all other entries are ignored.
 * getSuccessResponse then wraps the header text and the mesh list into an NTMapMeshResponse.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import com.android.volley.DefaultRetryPolicy;

import app.loader.LoaderConfig;

import traffic.regulation.NamedBytes;

import app.map.request.MapRequest;
import app.map.request.PriorityTypedRequest;
import app.request.ApiRequest;

import java.util.LinkedList;
import java.util.List;

/**
 * {@link byte[]}の{@link List}型返却リクエスト
 */
public class NTMapMeshRequest extends PriorityTypedRequest<NTMapMeshRequest.NTMapMeshResponse> {
    private static final String MESH_SUFFIX = ".mesh";
    private static final String HEADER_ENTRY = "header.json";
    private static final String HEADER_CHARSET = "UTF-8";
    /**
     * Passed to Volley's DefaultRetryPolicy with a 2500 ms timeout and backoff multiplier 1, so a
     * failing request is tried up to three times with the same timeout each time.
     */
    private static final int VFORMAT_MAX_RETRIES = 2;

    /**
     * Filled during parsing in entry order and handed to the response object directly, without a
     * copy.
     */
    private final List<NamedBytes> mMeshList = new LinkedList<>();
    private String mHeaderJson;

    public NTMapMeshRequest(final String url, final LoaderConfig header, final ApiRequest.SuccessListener<NTMapMeshResponse> listener, final ApiRequest.ErrorListener errorListener, final MapRequest.OnCancelListener cancelListener) {
        super(url, header, listener, errorListener, cancelListener);

        super.setRetryPolicy(new DefaultRetryPolicy(2500, VFORMAT_MAX_RETRIES, 1f));
    }

    @Override public NTMapMeshResponse getSuccessResponse() {
        return new NTMapMeshResponse(mHeaderJson, mMeshList);
    }

    @Override public void onParseStart() {
    }

    /**
     * Returns true for ignored entry names as well, so only a header that cannot be decoded yields
     * false.
     */
    @Override public boolean onParseEntry(String entryName, byte[] data) {
        if (entryName.compareTo(HEADER_ENTRY) == 0) {
            try {
                mHeaderJson = new String(data, HEADER_CHARSET);
                return true;
            } catch (Exception e) {
                // If the header bytes cannot be decoded with the charset, the header entry fails
                // and false is returned to the parser.
                return false;
            }
        } else if (entryName.endsWith(MESH_SUFFIX)) {
            /* エントリ名は決め打ち。.meshは削除し、meshコードだけ */
            final String code = entryName.replace(MESH_SUFFIX, "");
            mMeshList.add(new NamedBytes(code, data));
        }

        return true;
    }

    public static class NTMapMeshResponse {
        private final String mHeaderJson;
        private final List<NamedBytes> mMeshList;

        public NTMapMeshResponse(final String headerJson, final List<NamedBytes> meshList) {
            mHeaderJson = headerJson;
            mMeshList = meshList;
        }

        public String getHeaderJson() {
            return mHeaderJson;
        }

        public List<NamedBytes> getMeshList() {
            return mMeshList;
        }
    }
}
