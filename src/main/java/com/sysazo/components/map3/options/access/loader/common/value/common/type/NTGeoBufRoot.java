package com.sysazo.components.map3.options.access.loader.common.value.common.type;

import com.sysazo.components.map3.options.access.loader.common.value.common.protobuf.Geobuf;

import java.util.ArrayList;
import java.util.List;

/**
 * The features of one Geobuf message: those of its feature collection, or its single feature.
 */
public class NTGeoBufRoot {

    private final List<NTGeoBufFeature> mFeatures;

    private NTGeoBufRoot(List<NTGeoBufFeature> features) {
        mFeatures = features;
    }

    /**
     * Decodes the features with the coordinate dimensions the message states.
     */
    public static NTGeoBufRoot parse(Geobuf.Data data) {
        return parse(data, true);
    }

    /**
     * @param useDimensions true to decode coordinates with the dimensions the message states,
     *                      false to read them as plain longitude/latitude pairs
     * @return the decoded features; null for a null message
     */
    public static NTGeoBufRoot parse(Geobuf.Data data, boolean useDimensions) {
        if (data == null) {
            return null;
        }
        final List<String> keys = data.getKeysList();
        final List<NTGeoBufFeature> features = new ArrayList<>();
        final List<Geobuf.Data.Feature> sources = new ArrayList<>();
        if (data.hasFeatureCollection()) {
            sources.addAll(data.getFeatureCollection().getFeaturesList());
        } else if (data.hasFeature()) {
            sources.add(data.getFeature());
        }
        for (Geobuf.Data.Feature feature : sources) {
            if (useDimensions && data.hasDimensions()) {
                features.add(NTGeoBufFeature.parse(feature, keys, data.getDimensions()));
            } else {
                features.add(NTGeoBufFeature.parse(feature, keys));
            }
        }
        return new NTGeoBufRoot(features);
    }

    public List<NTGeoBufFeature> getFeatures() {
        return mFeatures;
    }
}
