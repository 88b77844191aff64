/*
 * Builds traffic congestion info from GeoJSON text for two sources, VICS and probe, using a Gson
 * parser that relies on a registered type adapter for NTAbstractGeoJsonFeature. createAll needs
 * both texts and returns null if either is empty or fails to parse, while createVics and
 * createProbe each parse one text and leave the other root null. Each factory builds a fresh
 * parser per call, and every failure comes back as a null return rather than an exception.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.parse.NTTrafficCongestionTypeAdapter;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonFeature;
import com.sysazo.components.map3.render.manager.common.type.NTAbstractGeoJsonRoot;

public class NTTrafficCongestionMainInfo {

    /**
     * Which roots are set depends on the factory used: both from createAll, only this one from
     * createVics, only the probe one from createProbe.
     */
    private final NTAbstractGeoJsonRoot mVicsGeoJsonRoot;
    private final NTAbstractGeoJsonRoot mProbeGeoJsonRoot;

    private NTTrafficCongestionMainInfo(@Nullable NTAbstractGeoJsonRoot vicsGeoJsonRoot, @Nullable NTAbstractGeoJsonRoot probeGeoJsonRoot) {
        mVicsGeoJsonRoot = vicsGeoJsonRoot;
        mProbeGeoJsonRoot = probeGeoJsonRoot;
    }

    public static NTTrafficCongestionMainInfo createAll(String vicsJson, String probeJson) {
        if (TextUtils.isEmpty(vicsJson) || TextUtils.isEmpty(probeJson)) {
            return null;
        }
        final GsonBuilder builder = new GsonBuilder();
        // Gson cannot instantiate the abstract feature type by reflection, so this adapter is what
        // turns each feature into a concrete object.
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter());
        final Gson parser = builder.create();
        NTAbstractGeoJsonRoot vicsGeoJsonRoot = null;
        NTAbstractGeoJsonRoot probeGeoJsonRoot = null;
        try {
            vicsGeoJsonRoot = (NTAbstractGeoJsonRoot) parser.fromJson(vicsJson, NTAbstractGeoJsonRoot.class);
            // If the VICS parse throws, this line never runs and both roots stay null; if only
            // this one throws, the VICS result is thrown away by the check below.
            probeGeoJsonRoot = (NTAbstractGeoJsonRoot) parser.fromJson(probeJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            /* Suppress exceptions */
        }
        // A parse can also finish without producing an object, so a null root is rejected here as
        // well as a thrown exception.
        if (vicsGeoJsonRoot == null || probeGeoJsonRoot == null) {
            return null;
        }
        return new NTTrafficCongestionMainInfo(vicsGeoJsonRoot, probeGeoJsonRoot);
    }

    public static NTTrafficCongestionMainInfo createVics(String vicsJson) {
        if (TextUtils.isEmpty(vicsJson)) {
            return null;
        }
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter());
        final Gson parser = builder.create();
        NTAbstractGeoJsonRoot vicsGeoJsonRoot = null;
        try {
            vicsGeoJsonRoot = (NTAbstractGeoJsonRoot) parser.fromJson(vicsJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            /* Suppress exceptions. */
        }
        if (vicsGeoJsonRoot == null) {
            return null;
        }
        // The probe root stays null; callers learn which source is present from the getters' null
        // results.
        return new NTTrafficCongestionMainInfo(vicsGeoJsonRoot, null);
    }

    public static NTTrafficCongestionMainInfo createProbe(String probeJson) {
        if (TextUtils.isEmpty(probeJson)) {
            return null;
        }
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(NTAbstractGeoJsonFeature.class, new NTTrafficCongestionTypeAdapter());
        final Gson parser = builder.create();
        NTAbstractGeoJsonRoot probeGeoJsonRoot = null;
        try {
            probeGeoJsonRoot = (NTAbstractGeoJsonRoot) parser.fromJson(probeJson, NTAbstractGeoJsonRoot.class);
        } catch (Exception e) {
            /* Suppress exceptions. */
        }
        if (probeGeoJsonRoot == null) {
            return null;
        }
        // The VICS root stays null, mirroring createVics.
        return new NTTrafficCongestionMainInfo(null, probeGeoJsonRoot);
    }

    /**
     * Null when the info came from createProbe.
     */
    @Nullable
    public NTAbstractGeoJsonRoot getVicsGeoJsonRoot() {
        return mVicsGeoJsonRoot;
    }

    /**
     * Null when the info came from createVics.
     */
    @Nullable
    public NTAbstractGeoJsonRoot getProbeGeoJsonRoot() {
        return mProbeGeoJsonRoot;
    }
}
