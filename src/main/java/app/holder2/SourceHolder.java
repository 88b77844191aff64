/*
 * Wraps a single guidance parameter builder in a public final field that is set once at
 * construction.
 */
package app.holder2;

import guidance.GuidanceParamBuilder;

public final class SourceHolder {
    public final GuidanceParamBuilder source;

    public SourceHolder(GuidanceParamBuilder source) {
        this.source = source;
    }
}
