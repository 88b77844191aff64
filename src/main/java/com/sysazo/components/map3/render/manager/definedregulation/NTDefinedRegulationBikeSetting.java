package com.sysazo.components.map3.render.manager.definedregulation;

import traffic.regulation.EngineDisplacement;

import java.util.Set;

/**
 * Bike settings made of a displacement set and a tandem flag, both fixed at construction since
 * there are no setters. The set is kept as the reference passed in. The one-argument constructor
 * leaves the set null, so callers of getDisplacementSet must handle null.
 */
public class NTDefinedRegulationBikeSetting {
    private Set<EngineDisplacement> mDisplacementSet;
    private boolean mIsTandem;

    public NTDefinedRegulationBikeSetting(Set<EngineDisplacement> displacementSet, boolean isTandem) {
        this.mDisplacementSet = displacementSet;
        this.mIsTandem = isTandem;
    }

    /**
     * Leaves mDisplacementSet null, not empty.
     */
    public NTDefinedRegulationBikeSetting(boolean isTandem) {
        this.mIsTandem = isTandem;
    }

    public Set<EngineDisplacement> getDisplacementSet() {
        return this.mDisplacementSet;
    }

    public boolean isTandem() {
        return this.mIsTandem;
    }
}
