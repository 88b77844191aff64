/*
 * Immutable record of one pending parse: the request id it was queued under, the landmark name and
 * the file data. It has no equals or hashCode override, so lists and maps match tasks by identity.
 */
package com.sysazo.components.map3.render.manager.landmark.helper;

/**
 * 建物解析のタスク
 */
public class NTLandmarkParseTask {
    private final long mRequestId;
    private final String mLandmarkName;
    private final byte[] mFileBuffer;

    public NTLandmarkParseTask(long requestId, String landmarkName, byte[] fileBuffer) {
        mRequestId = requestId;
        mLandmarkName = landmarkName;
        mFileBuffer = fileBuffer;
    }

    /**
     * 建物メインデータファイルのバッファを返却します。
     *
     * @return 建物ファイルデータ
     */
    public byte[] getFileBuffer() {
        // Returns the stored array itself, without copying it.
        return mFileBuffer;
    }

    /**
     * 建物の地物名を取得します。
     *
     * @return 地物名
     */
    public String getLandmarkName() {
        return mLandmarkName;
    }

    /**
     * 要求ID を返却します。
     *
     * @return 要求ID
     */
    public long getRequestId() {
        return mRequestId;
    }

    @Override
    public String toString() {
        // The text shows only the landmark name, not the request id or the buffer.
        StringBuilder sb = new StringBuilder();
        sb.append("data : ");
        sb.append(" LandmarkName=").append(getLandmarkName());
        return sb.toString();
    }

}
