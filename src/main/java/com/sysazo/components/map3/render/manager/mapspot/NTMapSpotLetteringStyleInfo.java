/*
 * Holds the lettering style for map spots: one label style per LabelAnchor, plus a bounding-box
 * margin, zoom range, priority and grouping option. Instances come only from Builder.build(), and
 * the getters read them afterwards. A null scalar field means "not set": getters turn it into a
 * default, and overwrite() treats it as "keep the base value". overwrite() merges two instances
 * into a new one: the receiver is copied, then every non-null setting of the argument is laid over
 * it, and label styles present on both sides are merged per anchor.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import traffic.regulation.LabelAnchor;

import map.geometry.FloatRange2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * レタリングスタイル情報.<br>
 */
public class NTMapSpotLetteringStyleInfo {

    /**
     * The getter returns this value when no priority was set on the builder.
     */
    private static final int DEFAULT_PRIORITY = 0;
    /**
     * The getter returns this value when no margin was set on the builder.
     */
    private static final float DEFAULT_BBOX_MARGIN = 0f;

    /**
     * Keys with no entry have no style for that anchor; getLabelStyle then returns null.
     */
    @NonNull
    private Map<LabelAnchor, NTMapSpotLetteringLabelStyle> mLabelStyleMap;
    /**
     * Boxed so that null can mean "unset", which lets overwrite() tell an omitted margin from an
     * explicit 0.
     */
    private Float mBoundingBoxMargin;
    @Nullable
    private FloatRange2 mZoomRange;
    /**
     * Boxed for the same reason as the margin: null is "unset", so an explicit 0 still overrides
     * in overwrite().
     */
    private Integer mPriority;
    private NTMapSpotLetteringGroupingOption mGroupingOption;

    /**
     * Takes the builder's map instance itself rather than a copy, so a later labelStyle call on
     * the same builder also changes this instance's map.
     */
    private NTMapSpotLetteringStyleInfo(Builder builder) {
        mLabelStyleMap = builder.mLabelStyleMap;
        mBoundingBoxMargin = builder.mBoundingBoxMargin;
        mZoomRange = builder.mZoomRange;
        mPriority = builder.mPriority;
        mGroupingOption = builder.mGroupingOption;
    }

    /**
     * Gives the copy its own HashMap, so overwrite() can put entries without changing the source
     * instance; the style objects in it stay shared.
     */
    private NTMapSpotLetteringStyleInfo(NTMapSpotLetteringStyleInfo original) {
        mLabelStyleMap = new HashMap<>(original.mLabelStyleMap);
        mBoundingBoxMargin = original.mBoundingBoxMargin;
        mZoomRange = original.mZoomRange;
        mPriority = original.mPriority;
        mGroupingOption = original.mGroupingOption;
    }

    /**
     * Builderを生成する.<br>
     *
     * @return Builder
     */
    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each side may be null: a missing overwrite keeps origin, a missing origin takes overwrite,
     * and only when both exist are they merged through origin.overwrite. With both null, null is
     * returned.
     */
    private NTMapSpotLetteringLabelStyle overwriteLabelStyle(NTMapSpotLetteringLabelStyle origin, NTMapSpotLetteringLabelStyle overwrite) {
        if (overwrite == null) {
            return origin;
        } else if (origin == null) {
            return overwrite;
        } else {
            return origin.overwrite(overwrite);
        }
    }

    /**
     * Unboxes the stored margin, falling back to 0 when it was never set.
     */
    public float getBoundingBoxMargin() {
        if (mBoundingBoxMargin == null) {
            return DEFAULT_BBOX_MARGIN;
        }
        return mBoundingBoxMargin;
    }

    /**
     * グループ化の設定を取得.<br>
     *
     * @return グループ化オプション
     */
    @Nullable
    public NTMapSpotLetteringGroupingOption getGroupingOption() {
        return mGroupingOption;
    }

    /**
     * ラベルのスタイルを取得.<br>
     *
     * @param anchor LabelAnchor
     * @return ラベルスタイル
     */
    @Nullable
    public NTMapSpotLetteringLabelStyle getLabelStyle(LabelAnchor anchor) {
        return mLabelStyleMap.get(anchor);
    }

    /**
     * 優先度を取得.<br>
     *
     * @return 優先度
     */
    public int getPriority() {
        if (mPriority == null) {
            return DEFAULT_PRIORITY;
        }
        return mPriority;
    }

    /**
     * 表示するズームスケールレンジを取得.<br>
     *
     * @return 表示するズームスケールレンジ
     */
    @Nullable
    public FloatRange2 getZoomRange() {
        return mZoomRange;
    }

    /**
     * スタイルを上書き.<br>
     *
     * @param other 上書きするスタイル
     * @return 上書きしたあとのスタイル
     */
    @NonNull
    public NTMapSpotLetteringStyleInfo overwrite(NTMapSpotLetteringStyleInfo other) {
        // Works on a copy, so neither this nor other changes. For example, this has DEFAULT→A and
        // priority 3, and other has DEFAULT→B, another anchor →C and margin 2. The result has
        // DEFAULT→A.overwrite(B), the other anchor →C, priority 3 and margin 2.
        NTMapSpotLetteringStyleInfo overwritten = new NTMapSpotLetteringStyleInfo(this);
        if (other == null) {
            return overwritten;
        }

        // Walks every enum constant rather than one map's keys, so anchors present in either map
        // are covered.
        for (LabelAnchor labelAnchor : LabelAnchor.values()) {
            // Anchors missing from both maps are skipped, so no entries are added for them.
            if (!overwritten.mLabelStyleMap.containsKey(labelAnchor) && !other.mLabelStyleMap.containsKey(labelAnchor)) {
                continue;
            }
            NTMapSpotLetteringLabelStyle mixedStyle = overwriteLabelStyle(overwritten.mLabelStyleMap.get(labelAnchor), other.mLabelStyleMap.get(labelAnchor));
            overwritten.mLabelStyleMap.put(labelAnchor, mixedStyle);
        }

        // Only non-null settings of other replace the copied values; an unset field in other never
        // clears a value from this.
        if (other.mBoundingBoxMargin != null) {
            overwritten.mBoundingBoxMargin = other.mBoundingBoxMargin;
        }
        if (other.mZoomRange != null) {
            overwritten.mZoomRange = other.mZoomRange;
        }
        if (other.mPriority != null) {
            overwritten.mPriority = other.mPriority;
        }
        if (other.mGroupingOption != null) {
            overwritten.mGroupingOption = other.mGroupingOption;
        }
        return overwritten;
    }

    /**
     * レタリングスタイルBuilderクラス.<br>
     */
    public static class Builder {
        /**
         * Filled by labelStyle calls and handed to the built instance as the same map object.
         */
        @NonNull
        private Map<LabelAnchor, NTMapSpotLetteringLabelStyle> mLabelStyleMap;
        /**
         * The scalar settings start as null, which the built instance reads as "unset".
         */
        private Float mBoundingBoxMargin = null;
        private FloatRange2 mZoomRange = null;
        private Integer mPriority = null;
        private NTMapSpotLetteringGroupingOption mGroupingOption = null;

        private Builder() {
            mLabelStyleMap = new HashMap<>();
        }

        /**
         * ラベルスタイルを設定.<br>
         * @param labelStyle ラベルスタイル
         *
         * @return this
         */
        public Builder labelStyle(NTMapSpotLetteringLabelStyle labelStyle) {
            // The one-argument form stores the style under LabelAnchor.DEFAULT.
            labelStyle(LabelAnchor.DEFAULT, labelStyle);
            return this;
        }

        /**
         * ラベルスタイルをLabelAnchorごとに設定.<br>
         * @param labelAnchor ラベルアンカー
         * @param labelStyle ラベルスタイル
         *
         * @return this
         */
        public Builder labelStyle(LabelAnchor labelAnchor, NTMapSpotLetteringLabelStyle labelStyle) {
            // A second call for the same anchor replaces the first. A null style is still stored
            // as a key, which overwrite() then treats as present.
            mLabelStyleMap.put(labelAnchor, labelStyle);
            return this;
        }

        /**
         * バウンディングボックスの余白を追加
         * @param bboxMargin 余白
         *
         * @return this
         */
        public Builder bboxMargin(float bboxMargin) {
            // Autoboxed, so any call here counts as "set", including 0.
            mBoundingBoxMargin = bboxMargin;
            return this;
        }

        /**
         * NTMapSpotLetteringStyleInfoを構築.<br>
         *
         * @return NTMapSpotLetteringStyleInfo
         */
        public NTMapSpotLetteringStyleInfo build() {
            return new NTMapSpotLetteringStyleInfo(this);
        }

        /**
         * グループ化オプション.<br>
         * @param groupingOption グルーピングオプション
         *
         * @return this
         */
        public Builder groupingOption(NTMapSpotLetteringGroupingOption groupingOption) {
            mGroupingOption = groupingOption;
            return this;
        }

        /**
         * 文字列スタイルの優先度.<br>
         * @param priority 優先度
         *
         * @return this
         */
        public Builder priority(int priority) {
            // Autoboxed, so even 0 counts as "set" and overrides a base priority in overwrite().
            mPriority = priority;
            return this;
        }

        /**
         * ズームレンジ.<br>
         * 表示するズームスケールを指定する.<br>
         * @param zoomRange レンジ
         *
         * @return this
         */
        public Builder zoomRange(FloatRange2 zoomRange) {
            mZoomRange = zoomRange;
            return this;
        }
    }
}
