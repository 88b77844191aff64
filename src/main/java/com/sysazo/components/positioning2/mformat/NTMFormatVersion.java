/*
 * Parses a hyphen-separated M-Format version string into service code, version, provider, update
 * month, release number and convert count, and keeps the original string. Equality, hashing and
 * isOlderThan look only at month, release and convert count, so versions that differ only in
 * service code, version or provider compare equal. equalsBy instead compares the whole original
 * string.
 */
package com.sysazo.components.positioning2.mformat;

import androidx.annotation.NonNull;

/**
 * M-Formatへ反映させるためのバージョン情報を保有する.
 */
public class NTMFormatVersion {

    private static final int ARRAY_ITEMS_COUNT = 6;
    private static final int INDEX_SERVICE_CODE = 0;
    private static final int INDEX_VERSION = 1;
    private static final int INDEX_PROVIDER = 2;
    private static final int INDEX_UPDATE_MONTH = 3;
    private static final int INDEX_RELEASE_NUM = 4;
    private static final int INDEX_CONVERT_COUNT = 5;

    // サービスコード
    private byte[] mServiceCode;
    // バージョン-サブバージョン
    private byte[] mVersion;
    // プロバイダー（データ種別）
    private byte[] mDataProvider;
    // 更新月情報
    private short mUpdateMonth;
    // 更新リリース番号
    private byte mReleaseNumber;
    // 変換数
    private byte mConvertCount;
    // 元のバージョン情報(バージョン比較関連の元)
    private String mOrgVersionString = "0001-06001-ZEN_-1210-01-01";

    public NTMFormatVersion(String version) {
        setVersion(version);
    }

    /**
     * A default instance has no parsed fields, so isValidVersion is false until a setVersion call
     * succeeds.
     */
    public NTMFormatVersion() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof NTMFormatVersion) {
            NTMFormatVersion checkVersion = (NTMFormatVersion) o;
            return ((checkVersion.mUpdateMonth == this.mUpdateMonth)
                    && (checkVersion.mReleaseNumber == this.mReleaseNumber)
                    && (checkVersion.mConvertCount == this.mConvertCount));
        } else {
            // For other types this falls back to identity, which is false here because the
            // same-object case has already returned.
            return super.equals(o);
        }
    }

    /**
     * バージョン文字列と一致しているかを確認します.
     * @param versionString バージョン文字列
     * @return 一致していれば true、一致していなければ false
     */
    public boolean equalsBy(String versionString) {
        return mOrgVersionString != null && mOrgVersionString.equals(versionString);
    }

    public byte getConvertCount() {
        return mConvertCount;
    }

    public byte[] getDataProvider() {
        return mDataProvider;
    }

    public byte getReleaseNumber() {
        return mReleaseNumber;
    }

    public byte[] getServiceCode() {
        return mServiceCode;
    }

    public short getUpdateMonth() {
        return mUpdateMonth;
    }

    public byte[] getVersion() {
        return mVersion;
    }

    public String getVersionStr() {
        return mOrgVersionString;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + mUpdateMonth;
        result = 31 * result + mReleaseNumber;
        result = 31 * result + mConvertCount;
        return result;
    }

    /**
     * Returns true when the argument is newer. An invalid version counts as older than any valid
     * one; otherwise month, then release, then convert count are compared, and the first field
     * that differs decides, e.g. month 1210 against 1211 gives true whatever the later fields
     * hold. Equal fields give false, and when both versions are invalid the field comparison still
     * runs.
     */
    public boolean isOlderThan(NTMFormatVersion version) {

        // M-Formatが入っていないときはナビ側
        if (!isValidVersion() && version.isValidVersion()) {
            return true;
        }

        if (version.mUpdateMonth != mUpdateMonth) {
            return version.mUpdateMonth <= mUpdateMonth ? false : true;
        }

        if (version.mReleaseNumber != mReleaseNumber) {
            return version.mReleaseNumber <= mReleaseNumber ? false : true;
        }

        if (version.mConvertCount != mConvertCount) {
            return version.mConvertCount <= mConvertCount ? false : true;
        }

        return false;
    }

    public boolean isValidVersion() {

        // A missing provider or a zero month, release or convert count makes the version invalid.
        if ((mDataProvider == null) || (mUpdateMonth == 0) || (mReleaseNumber == 0) || (mConvertCount == 0)) {
            return false;
        }

        return true;
    }

    public void setVersion(String versionString) {
        if (versionString != null) {
            // Splits on '-' or NUL, and since split drops trailing empty parts, a NUL-padded
            // buffer still yields six parts. Example: "A-B-C_D-1210-3-4" gives provider "C D",
            // month 1210, release 3 and convert count 4; any other part count leaves the parsed
            // fields unchanged.
            String[] array = versionString.split("[-\\x00]");
            if (array.length == ARRAY_ITEMS_COUNT) {
                mServiceCode = array[INDEX_SERVICE_CODE].getBytes();
                mVersion = array[INDEX_VERSION].getBytes();
                mDataProvider = array[INDEX_PROVIDER].replaceAll("_", " ").getBytes();
                // Non-numeric text throws NumberFormatException, as do release or convert values
                // outside -128..127; the fields already set in this call stay set and the original
                // string is not updated.
                mUpdateMonth = Short.parseShort(array[INDEX_UPDATE_MONTH]);
                mReleaseNumber = Byte.parseByte(array[INDEX_RELEASE_NUM]);
                mConvertCount = Byte.parseByte(array[INDEX_CONVERT_COUNT]);
            }
        }
        // The original string is replaced even when parsing was skipped, including by null, which
        // makes equalsBy return false.
        mOrgVersionString = versionString;
    }

    @Override
    @NonNull
    public String toString() {
        return mOrgVersionString + " / hashCode = " + hashCode();
    }
}
