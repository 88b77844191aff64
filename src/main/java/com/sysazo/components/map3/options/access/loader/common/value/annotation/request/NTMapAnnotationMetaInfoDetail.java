package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import annotation.types.GeoJsonProperty;

import android.text.TextUtils;

import java.util.List;
import java.util.Map;

public class NTMapAnnotationMetaInfoDetail {
    @GeoJsonProperty("copyright")
    private Map<String, List<String>> mCopyright;
    @GeoJsonProperty("serial")
    private String mSerial;

    public Map<String, List<String>> getCopyright() {
        return this.mCopyright;
    }

    public List<String> getCopyright(String key) {
        return this.mCopyright.get(key);
    }

    public NTMapAnnotationMetaInfoDetail(String serial, Map<String, List<String>> copyright) {
        this.mSerial = null;
        this.mCopyright = null;
        this.mSerial = serial;
        this.mCopyright = copyright;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapAnnotationMetaInfoDetail)) {
            return false;
        }
        NTMapAnnotationMetaInfoDetail detail = (NTMapAnnotationMetaInfoDetail) obj;
        return TextUtils.equals(this.mSerial, detail.getSerial()) && this.mCopyright.equals(detail.getCopyright());
    }

    public String getSerial() {
        return this.mSerial;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return (this.mSerial == null ? 0 : this.mSerial.hashCode()) ^ this.mCopyright.hashCode();
    }
}
