/*
 * Describes one defined regulation entry: its category, regulation type, road type, holiday and
 * time patterns, date spans and bike displacement range. Instances are made only through the
 * nested Builder, whose values the private constructor copies field by field. With no setters, an
 * entry's fields cannot be reassigned after build.
 */
package com.sysazo.components.map3.render.manager.definedregulation;

import traffic.regulation.RoadType;
import traffic.regulation.SeasonalClosure;
import traffic.regulation.HolidayPolicy;
import traffic.regulation.RestrictionKind;

import map.geometry.OverlayItem;
import map.geometry.MapPreset;

public class NTDefinedRegulationData {
    private OverlayItem mDateSpan;
    private NTBikeDisplacementRange mDisplacementRange;
    private MapPreset mDisplayDateSpan;
    private HolidayPolicy mHolidayPattern;
    private SeasonalClosure mRegulationCategoryType;
    private String mRegulationCategoryName;
    private String mRegulationCategorySubName;
    private RestrictionKind mRegulationTypeId;
    private String mRegulationTypeName;
    private RoadType mRoadType;
    private int mTimePattern;

    /**
     * Each setter stores one value and returns the same builder for chaining. build can be called
     * more than once, and each call yields a new entry holding the builder's values at that
     * moment.
     */
    public static final class Builder {
        private OverlayItem mDateSpan;
        private NTBikeDisplacementRange mDisplacementRange;
        private MapPreset mDisplayDateSpan;
        private HolidayPolicy mHolidayPattern;
        /**
         * Unset values stay at these defaults: the regulation type is CLOSED, the road type is
         * ORDINARY, the time pattern is 0, and every other field is null.
         */
        private SeasonalClosure mRegulationCategoryType = null;
        private String mRegulationCategoryName = null;
        private String mRegulationCategorySubName = null;
        private RestrictionKind mRegulationTypeId = RestrictionKind.CLOSED;
        private String mRegulationTypeName = null;
        private RoadType mRoadType = RoadType.ORDINARY;
        /**
         * An int with no initializer, so an entry built without timePattern reports 0.
         */
        private int mTimePattern;

        /**
         * Assigns null to the four fields without initializers, matching Java's default for
         * reference fields.
         */
        public Builder() {
            this.mHolidayPattern = null;
            this.mDateSpan = null;
            this.mDisplayDateSpan = null;
            this.mDisplacementRange = null;
        }

        /**
         * Hands the builder itself to the private constructor, which reads its private fields
         * directly.
         */
        public NTDefinedRegulationData build() {
            return new NTDefinedRegulationData(this);
        }

        public Builder dateSpan(OverlayItem dateSpan) {
            this.mDateSpan = dateSpan;
            return this;
        }

        public Builder displacementRange(NTBikeDisplacementRange displacementRange) {
            this.mDisplacementRange = displacementRange;
            return this;
        }

        public Builder displayDateSpan(MapPreset displayDateSpan) {
            this.mDisplayDateSpan = displayDateSpan;
            return this;
        }

        public Builder holidayPattern(HolidayPolicy holidayPattern) {
            this.mHolidayPattern = holidayPattern;
            return this;
        }

        public Builder regulationCategoryName(String regulationCategoryName) {
            this.mRegulationCategoryName = regulationCategoryName;
            return this;
        }

        public Builder regulationCategorySubName(String regulationCategorySubName) {
            this.mRegulationCategorySubName = regulationCategorySubName;
            return this;
        }

        public Builder regulationCategoryType(SeasonalClosure regulationCategoryType) {
            this.mRegulationCategoryType = regulationCategoryType;
            return this;
        }

        public Builder regulationTypeId(RestrictionKind regulationTypeId) {
            this.mRegulationTypeId = regulationTypeId;
            return this;
        }

        public Builder regulationTypeName(String regulationTypeName) {
            this.mRegulationTypeName = regulationTypeName;
            return this;
        }

        public Builder roadType(RoadType roadType) {
            this.mRoadType = roadType;
            return this;
        }

        public Builder timePattern(int timePattern) {
            this.mTimePattern = timePattern;
            return this;
        }
    }

    /**
     * Copies object references rather than cloning them, so the built entry shares those objects
     * with the builder.
     */
    private NTDefinedRegulationData(Builder builder) {
        this.mRegulationCategoryType = builder.mRegulationCategoryType;
        this.mRegulationCategoryName = builder.mRegulationCategoryName;
        this.mRegulationCategorySubName = builder.mRegulationCategorySubName;
        this.mRegulationTypeId = builder.mRegulationTypeId;
        this.mRegulationTypeName = builder.mRegulationTypeName;
        this.mRoadType = builder.mRoadType;
        this.mHolidayPattern = builder.mHolidayPattern;
        this.mTimePattern = builder.mTimePattern;
        this.mDateSpan = builder.mDateSpan;
        this.mDisplayDateSpan = builder.mDisplayDateSpan;
        this.mDisplacementRange = builder.mDisplacementRange;
    }

    /**
     * Starts a builder with the defaults above; it does the same as calling new Builder().
     */
    public static Builder builder() {
        return new Builder();
    }

    public OverlayItem getDateSpan() {
        return this.mDateSpan;
    }

    public NTBikeDisplacementRange getDisplacementRange() {
        return this.mDisplacementRange;
    }

    public MapPreset getDisplayDateSpan() {
        return this.mDisplayDateSpan;
    }

    /**
     * Returns the value set through holidayPattern; only the getter's name differs.
     */
    public HolidayPolicy getHolidayType() {
        return this.mHolidayPattern;
    }

    public String getRegulationCategoryName() {
        return this.mRegulationCategoryName;
    }

    public String getRegulationCategorySubName() {
        return this.mRegulationCategorySubName;
    }

    public SeasonalClosure getRegulationCategoryType() {
        return this.mRegulationCategoryType;
    }

    /**
     * Returns CLOSED when regulationTypeId was never called on the builder.
     */
    public RestrictionKind getRegulationTypeId() {
        return this.mRegulationTypeId;
    }

    public String getRegulationTypeName() {
        return this.mRegulationTypeName;
    }

    /**
     * Returns ORDINARY when roadType was never called on the builder.
     */
    public RoadType getRoadType() {
        return this.mRoadType;
    }

    /**
     * Returns 0 when timePattern was never called on the builder.
     */
    public int getTimePattern() {
        return this.mTimePattern;
    }
}
